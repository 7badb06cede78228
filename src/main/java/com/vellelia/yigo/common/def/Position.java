package com.vellelia.yigo.common.def;

/**
 * CSS-like positioning of a component.
 */
public class Position {
	private static final int STATIC = 0;
	private static final int RELATIVE = 1;
	private static final int ABSOLUTE = 2;
	private static final int FIXED = 3;

	private static final int[] CODES = { STATIC, RELATIVE, ABSOLUTE, FIXED };
	private static final String[] NAMES = { "Static", "Relative", "Absolute", "Fixed" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
