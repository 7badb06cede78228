package com.vellelia.yigo.common.def;

/**
 * Horizontal alignment.
 */
public class HAlignment {
	private static final int LEFT = 0;
	private static final int CENTER = 1;
	private static final int RIGHT = 2;

	private static final int[] CODES = { LEFT, CENTER, RIGHT };
	private static final String[] NAMES = { "Left", "Center", "Right" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
