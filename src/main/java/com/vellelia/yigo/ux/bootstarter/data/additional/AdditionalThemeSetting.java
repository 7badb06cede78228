/*
 * Configuration entry that adds less variables, CSS variables and extra stylesheet URLs to each
 * theme whose path matches its theme pattern. All four properties stay null until they are bound.
 */
package com.vellelia.yigo.ux.bootstarter.data.additional;

import java.util.List;
import java.util.Map;

/**
 * 对匹配 theme（主题路径 "主题/配色组/字体方案" 的通配模式，如 "yigo-default/**"）的主题追加的
 * less 变量、CSS 变量和样式文件。
 */
public class AdditionalThemeSetting {
	private String theme;
	/**
	 * Less variable name to value, both strings; null unless configured.
	 */
	private Map<String, String> lessVariables;
	/**
	 * CSS custom property name to value; null unless configured.
	 */
	private Map<String, String> cssVariables;
	/**
	 * Stylesheet URLs added to matching themes, in list order.
	 */
	private List<String> extendCssUrls;

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public Map<String, String> getLessVariables() {
		return lessVariables;
	}

	public void setLessVariables(Map<String, String> lessVariables) {
		this.lessVariables = lessVariables;
	}

	public Map<String, String> getCssVariables() {
		return cssVariables;
	}

	public void setCssVariables(Map<String, String> cssVariables) {
		this.cssVariables = cssVariables;
	}

	public List<String> getExtendCssUrls() {
		return extendCssUrls;
	}

	public void setExtendCssUrls(List<String> extendCssUrls) {
		this.extendCssUrls = extendCssUrls;
	}
}
