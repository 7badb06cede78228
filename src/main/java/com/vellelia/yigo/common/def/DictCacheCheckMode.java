package com.vellelia.yigo.common.def;

/**
 * How a dictionary cache checks that it is up to date.
 */
public class DictCacheCheckMode {
	private static final int NONE = 0;
	private static final int VERSION = 1;
	private static final int TIME = 2;

	private static final int[] CODES = { NONE, VERSION, TIME };
	private static final String[] NAMES = { "None", "Version", "Time" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
