package com.vellelia.yigo.common.def;

/**
 * The kind of a filter value.
 */
public class FilterValueType {
	// the client's dictionary filters read 0 as a field's value, 1 as a formula, 2 as a constant
	private static final int FIELD = 0;
	private static final int FORMULA = 1;
	private static final int CONST = 2;
	private static final int PARA = 3;

	private static final int[] CODES = { CONST, FORMULA, FIELD, PARA };
	private static final String[] NAMES = { "Const", "Formula", "Field", "Para" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
