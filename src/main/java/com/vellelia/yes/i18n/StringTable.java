package com.vellelia.yes.i18n;

import com.vellelia.yigo.common.i18n.ILocale;
import com.vellelia.yigo.common.i18n.LocaleStringTable;

/**
 * Messages of the server start-up (StringTable*.properties beside this class, group "Core").
 */
public class StringTable {

	private static LocaleStringTable stringTable = null;

	public static String getString(ILocale locale, String defaultValue, String strName) {
		if (stringTable == null) {
			stringTable = new LocaleStringTable(StringTable.class);
		}
		return stringTable.getString(locale, "Core", strName);
	}
}
