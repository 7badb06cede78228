package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navbar;

/**
 * 可选的导航栏实现（界面包）：客户端按 entryScriptUrl 加载导航栏脚本。
 */
public class NavbarPackage {
	private String name;
	private String caption;
	private String iconUrl;
	private String entryScriptUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getEntryScriptUrl() {
		return entryScriptUrl;
	}

	public void setEntryScriptUrl(String entryScriptUrl) {
		this.entryScriptUrl = entryScriptUrl;
	}
}
