package com.vellelia.yigo.common.def;

/**
 * How a data migration writes its target rows.
 */
public class MigrationUpdateStrategyType {
	private static final int INSERT_FAST = 0;
	private static final int NORMAL = 1;
	private static final int INCREMENT = 2;

	private static final int[] CODES = { INSERT_FAST, NORMAL, INCREMENT };
	private static final String[] NAMES = { "InsertFast", "Normal", "Increment" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
