package com.vellelia.yes.mid.connection;

import com.vellelia.yigo.mid.connection.IDBManager;

import java.util.List;

/**
 * SQL 拼接的帮助方法。
 */
public class DBUtil {
	/**
	 * @return select c1,c2,.. from table where whereColumn=?
	 */
	public static String getQuerySQL(IDBManager dbManager, List<String> columns, String table, String whereColumn) {
		StringBuilder sb = new StringBuilder("select ");
		for (int i = 0; i < columns.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(dbManager.keyWordEscape(columns.get(i)));
		}
		sb.append(" from ").append(dbManager.keyWordEscape(table));
		sb.append(" where ").append(dbManager.keyWordEscape(whereColumn)).append("=?");
		return sb.toString();
	}

	/**
	 * 把非空的过滤条件以 and 接到语句上（语句最外层还没有 where 时先加 where）。
	 */
	public static String appendSQLFilters(String sql, String[] filters) {
		StringBuilder sb = new StringBuilder(sql);
		String lower = sql.toLowerCase();
		boolean hasWhere = hasOuterWhere(lower);
		for (String filter : filters) {
			if (filter == null || filter.trim().isEmpty()) {
				continue;
			}
			sb.append(hasWhere ? " and " : " where ").append("(").append(filter).append(")");
			hasWhere = true;
		}
		return sb.toString();
	}

	private static boolean hasOuterWhere(String lower) {
		int depth = 0;
		for (int i = 0; i < lower.length(); i++) {
			char c = lower.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (depth == 0 && lower.startsWith(" where ", i)) {
				return true;
			}
		}
		return false;
	}
}
