package com.vellelia.yigo.common.def;

/**
 * How a data object's roll data is handled.
 */
public class RollDataStrategyType {
	private static final int NORMAL = 0;
	private static final int COPY = 1;
	private static final int NONE = 2;

	private static final int[] CODES = { NORMAL, COPY, NONE };
	private static final String[] NAMES = { "Normal", "Copy", "None" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
