/*
 * Holds the main frame's appearance: full and small logo image URLs, an HTML banner title, the
 * window title and an instance tag image URL. Every field is a plain string, null until set, with
 * no checks.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.decorations;

public class DefaultMainFrameDecoration {
	private String logoImageUrl;
	/**
	 * A separate URL from logoImageUrl; neither one falls back to the other here.
	 */
	private String logoSmallImageUrl;
	/**
	 * Stored as markup unchanged, with no escaping.
	 */
	private String bannerTitleHtml;
	private String windowTitle;
	private String instanceTagImageUrl;

	public String getLogoImageUrl() {
		return logoImageUrl;
	}

	public void setLogoImageUrl(String logoImageUrl) {
		this.logoImageUrl = logoImageUrl;
	}

	public String getLogoSmallImageUrl() {
		return logoSmallImageUrl;
	}

	public void setLogoSmallImageUrl(String logoSmallImageUrl) {
		this.logoSmallImageUrl = logoSmallImageUrl;
	}

	public String getBannerTitleHtml() {
		return bannerTitleHtml;
	}

	public void setBannerTitleHtml(String bannerTitleHtml) {
		this.bannerTitleHtml = bannerTitleHtml;
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	public String getInstanceTagImageUrl() {
		return instanceTagImageUrl;
	}

	public void setInstanceTagImageUrl(String instanceTagImageUrl) {
		this.instanceTagImageUrl = instanceTagImageUrl;
	}
}
