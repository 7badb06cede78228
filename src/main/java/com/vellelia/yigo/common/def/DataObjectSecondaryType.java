package com.vellelia.yigo.common.def;

/**
 * The secondary type of a data object; dictionaries are 3-5, 6 and 8 have no main table.
 */
public class DataObjectSecondaryType {
	private static final int NORMAL = 0;
	private static final int DOCUMENT = 1;
	private static final int VOUCHER = 2;
	private static final int DICT = 3;
	private static final int CHAIN_DICT = 4;
	private static final int LINK_DICT = 5;
	private static final int DETAIL = 6;
	private static final int MIGRATION = 7;
	private static final int TEMPORARY = 8;

	private static final int[] CODES = { NORMAL, DOCUMENT, VOUCHER, DICT, CHAIN_DICT, LINK_DICT, DETAIL, MIGRATION, TEMPORARY };
	private static final String[] NAMES = { "Normal", "Document", "Voucher", "Dict", "ChainDict", "LinkDict", "Detail", "Migration", "Temporary" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code; "" for an unknown code. */
	public static String toString(int code) {
		return CodeTable.toString(CODES, NAMES, code);
	}
}
