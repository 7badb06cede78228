package com.vellelia.yigo.common.def;

/**
 * Where the items of a combo box or check list box come from.
 */
public class ComboBoxSourceType {
	private static final int ITEMS = 0;
	private static final int PARA_GROUP = 1;
	private static final int STATUS = 2;
	private static final int FORMULA = 3;
	private static final int QUERY = 4;
	private static final int CUSTOM = 5;

	private static final int[] CODES = { ITEMS, PARA_GROUP, STATUS, FORMULA, QUERY, CUSTOM };
	private static final String[] NAMES = { "Items", "ParaGroup", "Status", "Formula", "Query", "Custom" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
