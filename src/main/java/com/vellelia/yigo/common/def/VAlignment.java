package com.vellelia.yigo.common.def;

/**
 * Vertical alignment.
 */
public class VAlignment {
	private static final int TOP = 0;
	private static final int CENTER = 1;
	private static final int BOTTOM = 2;

	private static final int[] CODES = { TOP, CENTER, BOTTOM };
	private static final String[] NAMES = { "Top", "Center", "Bottom" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
