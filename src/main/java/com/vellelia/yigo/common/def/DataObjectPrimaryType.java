package com.vellelia.yigo.common.def;

/**
 * The primary type of a data object: entity (tables in the database), virtual, template (for extension).
 */
public class DataObjectPrimaryType {
	private static final int ENTITY = 0;
	private static final int VIRTUAL = 1;
	private static final int TEMPLATE = 2;

	private static final int[] CODES = { ENTITY, VIRTUAL, TEMPLATE };
	private static final String[] NAMES = { "Entity", "Virtual", "Template" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
