package com.vellelia.yigo.common.def;

/**
 * The kind of a filter value.
 */
public class FilterValueType {
	private static final int CONST = 0;
	private static final int FORMULA = 1;
	private static final int FIELD = 2;
	private static final int PARA = 3;

	private static final int[] CODES = { CONST, FORMULA, FIELD, PARA };
	private static final String[] NAMES = { "Const", "Formula", "Field", "Para" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(s)) {
				return CODES[i];
			}
		}
		return -1;
	}
}
