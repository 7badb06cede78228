package com.vellelia.yigo.common.def;

/**
 * Which text of a combo box item is shown.
 */
public class ComboBoxTextShowType {
	private static final int CAPTION = 0;
	private static final int VALUE = 1;
	private static final int VALUE_CAPTION = 2;

	private static final int[] CODES = { CAPTION, VALUE, VALUE_CAPTION };
	private static final String[] NAMES = { "Caption", "Value", "ValueCaption" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}
}
