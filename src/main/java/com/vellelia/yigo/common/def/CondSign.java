package com.vellelia.yigo.common.def;

/**
 * The comparison sign of a condition.
 */
public class CondSign {
	private static final int EQUAL = 0;
	private static final int UNEQUAL = 1;
	private static final int GREATER = 2;
	private static final int LESS = 3;
	private static final int GREATER_EQUAL = 4;
	private static final int LESS_EQUAL = 5;
	private static final int LIKE = 6;
	private static final int IN = 7;
	private static final int BETWEEN = 8;
	private static final int NOT_IN = 9;
	private static final int NOT_LIKE = 10;
	private static final int IS_NULL = 11;
	private static final int NOT_NULL = 12;

	private static final int[] CODES = { EQUAL, UNEQUAL, GREATER, LESS, GREATER_EQUAL, LESS_EQUAL, LIKE, IN, BETWEEN, NOT_IN, NOT_LIKE, IS_NULL, NOT_NULL };
	private static final String[] NAMES = { "Equal", "Unequal", "Greater", "Less", "GreaterEqual", "LessEqual", "Like", "In", "Between", "NotIn", "NotLike", "IsNull", "NotNull" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code (the inverse of parse); "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
