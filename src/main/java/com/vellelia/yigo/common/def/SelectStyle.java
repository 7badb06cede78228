package com.vellelia.yigo.common.def;

/**
 * Display style of a selection control.
 */
public class SelectStyle {
	private static final int NORMAL = 0;
	private static final int LIST = 1;
	private static final int BUTTON = 2;

	private static final int[] CODES = { NORMAL, LIST, BUTTON };
	private static final String[] NAMES = { "Normal", "List", "Button" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}
}
