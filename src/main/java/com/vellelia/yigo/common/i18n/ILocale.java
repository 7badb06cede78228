package com.vellelia.yigo.common.i18n;

/**
 * Something that knows the locale (e.g. "zh-CN") in which texts are shown.
 */
public interface ILocale {
	public String getLocale();
}
