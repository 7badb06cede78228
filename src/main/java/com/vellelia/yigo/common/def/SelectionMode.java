package com.vellelia.yigo.common.def;

/**
 * How cells of a grid are selected.
 */
public class SelectionMode {
	private static final int RANGE = 0;
	private static final int ROW = 1;
	private static final int SINGLE = 2;

	private static final int[] CODES = { RANGE, ROW, SINGLE };
	private static final String[] NAMES = { "Range", "Row", "Single" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
