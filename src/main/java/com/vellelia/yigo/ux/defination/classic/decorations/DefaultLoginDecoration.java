/*
 * Bean describing the login page's look: image URLs for the cover, background and logo, a logo
 * background colour, HTML fragments for the slogan, footer, title and description, a window title,
 * and extended field settings. Every field is null until set. Setters store values unchanged, with
 * no format or content checks.
 */
package com.vellelia.yigo.ux.defination.classic.decorations;

import com.vellelia.yigo.ux.defination.common.extendedfields.ExtendedFieldsSetting;

import java.util.List;

public class DefaultLoginDecoration {
	/**
	 * Two separate background images, one for the cover area and one for the page; neither falls
	 * back to the other here.
	 */
	private String coverBackgroundImageUrl;
	private String backgroundImageUrl;

	private String logoImageUrl;
	/**
	 * Kept as a plain string; no colour format is enforced.
	 */
	private String logoBackgroundColor;

	/**
	 * Fields ending in Html hold markup strings that are stored exactly as given.
	 */
	private String logoSloganHtml;
	private String logoFooterHtml;

	private String titleHtml;
	private String descrHtml;

	/**
	 * Independent of DefaultMainFrameDecoration's own windowTitle; each screen keeps its own.
	 */
	private String windowTitle;

	/**
	 * List of extended field settings; the getter returns this same list, so edits to it affect
	 * this decoration.
	 */
	private List<ExtendedFieldsSetting> extendedFields;

	public String getCoverBackgroundImageUrl() {
		return coverBackgroundImageUrl;
	}

	public void setCoverBackgroundImageUrl(String coverBackgroundImageUrl) {
		this.coverBackgroundImageUrl = coverBackgroundImageUrl;
	}

	public String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public void setBackgroundImageUrl(String backgroundImageUrl) {
		this.backgroundImageUrl = backgroundImageUrl;
	}

	public String getLogoImageUrl() {
		return logoImageUrl;
	}

	public void setLogoImageUrl(String logoImageUrl) {
		this.logoImageUrl = logoImageUrl;
	}

	public String getLogoBackgroundColor() {
		return logoBackgroundColor;
	}

	public void setLogoBackgroundColor(String logoBackgroundColor) {
		this.logoBackgroundColor = logoBackgroundColor;
	}

	public String getLogoSloganHtml() {
		return logoSloganHtml;
	}

	public void setLogoSloganHtml(String logoSloganHtml) {
		this.logoSloganHtml = logoSloganHtml;
	}

	public String getLogoFooterHtml() {
		return logoFooterHtml;
	}

	public void setLogoFooterHtml(String logoFooterHtml) {
		this.logoFooterHtml = logoFooterHtml;
	}

	public String getTitleHtml() {
		return titleHtml;
	}

	public void setTitleHtml(String titleHtml) {
		this.titleHtml = titleHtml;
	}

	public String getDescrHtml() {
		return descrHtml;
	}

	public void setDescrHtml(String descrHtml) {
		this.descrHtml = descrHtml;
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	public List<ExtendedFieldsSetting> getExtendedFields() {
		return extendedFields;
	}

	public void setExtendedFields(List<ExtendedFieldsSetting> extendedFields) {
		this.extendedFields = extendedFields;
	}
}
