/*
 * Integer codes for the supported database types, plus parse, which accepts either a type name or
 * a number.
 */
package com.vellelia.yigo.mid.connection;

/**
 * 数据库类型代码（IDBManager.getDBType()）。
 */
public class DBType {
	public static final int SQLSERVER = 1;
	public static final int ORACLE = 2;
	public static final int DB2 = 3;
	public static final int MYSQL = 4;
	public static final int POSTGRESQL = 5;
	/** H2（MySQL 兼容模式），按 MySQL 方言处理 */
	public static final int H2 = 6;
	public static final int DM = 8;
	public static final int ESGYNDB = 14;
	public static final int OCEANBASE_ORACLE = 15;

	/**
	 * NAMES and CODES are index-aligned: NAMES[i] maps to CODES[i], so both arrays must be kept in
	 * the same order.
	 */
	private static final String[] NAMES = { "SqlServer", "Oracle", "DB2", "MySql", "PostgreSQL", "H2", "DM", "EsgynDB", "OceanBaseOracle" };
	private static final int[] CODES = { SQLSERVER, ORACLE, DB2, MYSQL, POSTGRESQL, H2, DM, ESGYNDB, OCEANBASE_ORACLE };

	/**
	 * 名称（不分大小写）或数字代码转成代码；不认识时为 -1。
	 */
	public static int parse(String s) {
		// Null becomes the empty string. It matches no name and fails parseInt, so null returns
		// -1.
		String v = s == null ? "" : s.trim();
		// Names match without regard to case, so "mysql" returns 4 and "OceanBaseOracle" returns
		// 15.
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(v)) {
				return CODES[i];
			}
		}
		try {
			// A numeric string is returned as is, even when no constant has that value: "7"
			// returns 7, and "x7" returns -1.
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
