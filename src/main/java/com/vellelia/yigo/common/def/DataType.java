package com.vellelia.yigo.common.def;

/**
 * Database-side data types of columns (1002 string etc., as DataTable and DocumentUtil test them).
 */
public class DataType {
	public static final int INT = 1001;
	public static final int STRING = 1002;
	public static final int DATE = 1003;
	public static final int DATETIME = 1004;
	public static final int NUMERIC = 1005;
	public static final int BINARY = 1006;
	public static final int BOOLEAN = 1007;
	public static final int LONG = 1010;
	public static final int TEXT = 1011;
	public static final int FIXED_STRING = 1012;

	private static final int[] CODES = { INT, STRING, DATE, DATETIME, NUMERIC, BINARY, BOOLEAN, LONG, TEXT, FIXED_STRING };
	private static final String[] NAMES = { "Integer", "Varchar", "Date", "DateTime", "Numeric", "Binary", "Boolean",
			"Long", "Text", "Char" };

	/** The code of a name (case-insensitive); -1 for an empty or unknown name. */
	public static int parse(String s) {
		return CodeTable.parse(CODES, NAMES, s, -1);
	}

	/** The name of a code (the inverse of parse); "" for an unknown code. */
	public static String toString(int type) {
		return CodeTable.toString(CODES, NAMES, type);
	}
}
