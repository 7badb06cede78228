package com.vellelia.yigo.common.def;

/**
 * How a grid loads its rows in pages.
 */
public class PageLoadType {
	private static final int NONE = 0;
	private static final int UI = 1;
	private static final int DB = 2;

	private static final int[] CODES = { NONE, UI, DB };
	private static final String[] NAMES = { "NONE", "UI", "DB" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
