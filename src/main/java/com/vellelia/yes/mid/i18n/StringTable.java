/*
 * Looks up localized middle-tier texts by locale, group and key through one LocaleStringTable
 * bound to this class, created once when the class loads.
 */
package com.vellelia.yes.mid.i18n;

import com.vellelia.yigo.common.i18n.ILocale;
import com.vellelia.yigo.common.i18n.LocaleStringTable;

/**
 * 中间层的提示文字（本类旁的 StringTable*.properties）；没有的文字返回键本身。
 */
public class StringTable {
	private static final LocaleStringTable stringTable = new LocaleStringTable(StringTable.class);

	public static String getString(ILocale locale, String group, String key) {
		return stringTable.getString(locale, group, key);
	}
}
