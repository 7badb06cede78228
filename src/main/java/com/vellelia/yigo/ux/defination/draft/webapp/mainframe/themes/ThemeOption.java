/*
 * Identifies the chosen theme by three names: theme, color group and font scheme. Each is a plain
 * string, null until set, and nothing here checks it against the available themes.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.themes;

/**
 * 主题选项
 * 
 */
public class ThemeOption {
	private String themeName;
	private String colorGroupName;
	private String fontSchemeName;

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getColorGroupName() {
		return colorGroupName;
	}

	public void setColorGroupName(String colorGroupName) {
		this.colorGroupName = colorGroupName;
	}

	public String getFontSchemeName() {
		return fontSchemeName;
	}

	public void setFontSchemeName(String fontSchemeName) {
		this.fontSchemeName = fontSchemeName;
	}

}
