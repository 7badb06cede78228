/*
 * Localized lookup for task flow messages, with keys for the three error texts.
 */
package com.vellelia.yigo.taskflow.i18n;

import com.vellelia.yigo.common.i18n.ILocale;
import com.vellelia.yigo.common.i18n.LocaleStringTable;

public class StringTable {
	public static final String NoDefineNode = "NoDefineNode";

	public static final String NoDefineNodeType = "NoDefineNodeType";

	public static final String TaskIdNotExist = "TaskIdNotExist";

	private static LocaleStringTable stringTable = null;

	/**
	 * The category argument is ignored, and every lookup uses category TaskFlow. The table is
	 * built on the first call.
	 */
	public static String getString(ILocale locale, String category, String key) {
		if (stringTable == null) {
			stringTable = new LocaleStringTable(StringTable.class);
		}

		category = "TaskFlow";

		return stringTable.getString(locale, category, key);
	}
}
