/*
 * Caption and icon override for one navigation action; both are null until set.
 */
package com.vellelia.yigo.ux.defination.classic.navigation;

/**
 * 配置中对某个导航动作的修改：非空的标题、图标替换动作的定义（图标 "-" 表示去掉图标）。
 */
public class NavActionSetting {
	private String caption;
	private String icon;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
