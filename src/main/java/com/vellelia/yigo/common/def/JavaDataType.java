package com.vellelia.yigo.common.def;

/**
 * Java-side data types of values exchanged between client and server.
 * The codes are those that BaseTypeUtil.getType, TypeUtil and DataTypeActionFactory use.
 */
public class JavaDataType {
	public static final int USER_INT = 1;
	public static final int USER_STRING = 2;
	public static final int USER_DATETIME = 3;
	public static final int USER_NUMERIC = 4;
	public static final int USER_BINARY = 5;
	public static final int USER_BOOLEAN = 6;
	public static final int USER_LONG = 7;
	public static final int USER_DOCUMENT = 8;
	public static final int USER_DATATABLE = 9;

	private static final String[] NAMES = { "", "Integer", "String", "DateTime", "Numeric", "Binary", "Boolean", "Long",
			"Document", "DataTable" };

	public static int parse(String s) {
		for (int i = 1; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(s)) {
				return i;
			}
		}
		return -1;
	}

	public static String toString(int type) {
		return type > 0 && type < NAMES.length ? NAMES[type] : "";
	}
}
