/*
 * Describes a theme package: its name and caption, the platforms it fits as a bit mask, a color
 * palette kind, the color groups and font schemes a user can pick from, and the URL of its
 * variables CSS. ColorGroup and FontScheme are built with static factories, and chaining
 * asFallback() flags the default choice. Their setters also let bean binding fill them.
 */
package com.vellelia.yigo.ux.defination.common.themes;

import java.util.List;

/**
 * 主题（界面包）：配色组和字体方案，以及主题变量文件 variablesCssUrl。
 * platformType 为适用平台的位组合，PC 端取 1 位，移动端取 2 和 4 位（都适用为 15），未设时只适用 PC 端。
 */
public class ThemePackage {
	/** 配色方式 */
	public enum ColorPalette {
		/** 单色：每个配色组由一个主色生成 */
		Monochromatic
	}

	private String name;
	private String caption;
	/**
	 * Boxed, so an unset mask stays null rather than 0; example: 1 means PC only, and 2|4 = 6
	 * means mobile only.
	 */
	private Integer platformType;
	/**
	 * Monochromatic is the only palette kind defined here.
	 */
	private ColorPalette colorPalette;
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

	public Integer getPlatformType() {
		return platformType;
	}

	public void setPlatformType(Integer platformType) {
		this.platformType = platformType;
	}

	public ColorPalette getColorPalette() {
		return colorPalette;
	}

	public void setColorPalette(ColorPalette colorPalette) {
		this.colorPalette = colorPalette;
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

	/** 配色组；fallback 的一组是用户未选或所选无效时用的缺省组 */
	public static class ColorGroup {
		private String name;
		private String caption;
		private String primaryColor;
		/**
		 * False until asFallback() or setFallback(true) sets it.
		 */
		private boolean fallback;

		/**
		 * Static factory for groups defined in code; fallback starts false.
		 */
		public static ColorGroup build(String name, String caption, String primaryColor) {
			ColorGroup cg = new ColorGroup();
			cg.name = name;
			cg.caption = caption;
			cg.primaryColor = primaryColor;
			return cg;
		}

		/** 标为缺省组，返回自身 */
		public ColorGroup asFallback() {
			// Returns this, so a list can be written inline as build(...).asFallback().
			this.fallback = true;
			return this;
		}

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

		public boolean isFallback() {
			return fallback;
		}

		public void setFallback(boolean fallback) {
			this.fallback = fallback;
		}
	}

	/** 字体方案：基准字号（CSS 长度，如 "12px"）；fallback 的是缺省方案 */
	public static class FontScheme {
		private String name;
		private String caption;
		private String baseFontSize;
		/**
		 * False until asFallback() or setFallback(true) sets it.
		 */
		private boolean fallback;

		public static FontScheme buildWithPx(String name, String caption, int px) {
			FontScheme fs = new FontScheme();
			fs.name = name;
			fs.caption = caption;
			// Example: px 14 gives baseFontSize "14px"; the integer is appended as given, so 0
			// gives "0px".
			fs.baseFontSize = px + "px";
			return fs;
		}

		/** 标为缺省方案，返回自身 */
		public FontScheme asFallback() {
			this.fallback = true;
			return this;
		}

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

		public boolean isFallback() {
			return fallback;
		}

		public void setFallback(boolean fallback) {
			this.fallback = fallback;
		}
	}
}
