package com.vellelia.yigo.common.def;

/**
 * The kind of a grid row: fixed, detail, group head/tail, total.
 */
public class RowType {
	private static final int FIX = 0;
	// the view's tree builders read 2 as a detail row and 1 as a group row before it
	private static final int GROUP = 1;
	private static final int DETAIL = 2;
	private static final int TOTAL = 3;

	private static final int[] CODES = { FIX, DETAIL, GROUP, TOTAL };
	private static final String[] NAMES = { "Fix", "Detail", "Group", "Total" };

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}

	/** The code of a name (case-insensitive); Fix (0) for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, FIX);
	}
}
