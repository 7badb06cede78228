/*
 * Describes a theme package for the draft web-app main frame: its name, caption, color groups with
 * a primary color, font schemes with a base font size, and the variables CSS URL. Unlike the
 * common ThemePackage, it has no platform mask, palette kind, fallback flags or static factories.
 * All values are filled through setters.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.themes;

import java.util.List;

/**
 * 主题（界面包）：配色组和字体方案，以及主题变量文件 variablesCssUrl。
 */
public class ThemePackage {
	private String name;
	private String caption;
	private List<ColorGroup> colorGroups;
	private List<FontScheme> fontSchemes;
	private String variablesCssUrl;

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

	public List<ColorGroup> getColorGroups() {
		return colorGroups;
	}

	public void setColorGroups(List<ColorGroup> colorGroups) {
		this.colorGroups = colorGroups;
	}

	public List<FontScheme> getFontSchemes() {
		return fontSchemes;
	}

	public void setFontSchemes(List<FontScheme> fontSchemes) {
		this.fontSchemes = fontSchemes;
	}

	public String getVariablesCssUrl() {
		return variablesCssUrl;
	}

	public void setVariablesCssUrl(String variablesCssUrl) {
		this.variablesCssUrl = variablesCssUrl;
	}

	/** 配色组（主色） */
	public static class ColorGroup {
		private String name;
		private String caption;
		/**
		 * Kept as the configured string; no color format is checked here.
		 */
		private String primaryColor;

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

		public String getPrimaryColor() {
			return primaryColor;
		}

		public void setPrimaryColor(String primaryColor) {
			this.primaryColor = primaryColor;
		}
	}

	/** 字体方案（基准字号，CSS 长度） */
	public static class FontScheme {
		private String name;
		private String caption;
		/**
		 * A CSS length string such as "12px", stored unchanged.
		 */
		private String baseFontSize;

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

		public String getBaseFontSize() {
			return baseFontSize;
		}

		public void setBaseFontSize(String baseFontSize) {
			this.baseFontSize = baseFontSize;
		}
	}
}
