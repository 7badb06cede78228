package com.vellelia.yigo.common.def;

/**
 * How data rights restrict loading a data object (1 = check against a black list).
 */
public class DataObjectLoadRightsType {
	private static final int FILTER = 0;
	private static final int CHECK = 1;
	private static final int NONE = 2;

	private static final int[] CODES = { FILTER, CHECK, NONE };
	private static final String[] NAMES = { "Filter", "Check", "None" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
