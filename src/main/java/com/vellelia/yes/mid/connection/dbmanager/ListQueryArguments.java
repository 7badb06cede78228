/*
 * Binds lists of values onto prepared statements by position, starting at 1. With explicit SQL
 * types, each value is set with its type; otherwise convert adjusts the Java type and the driver
 * infers the SQL type. The static apply is also used by PSArgs and GeneralDBManager.
 */
package com.vellelia.yes.mid.connection.dbmanager;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.List;

/**
 * 以列表给出的查询参数；types 为各参数的 java.sql.Types，为 null 时按值推断。
 */
public class ListQueryArguments {
	private List<Integer> types = null;

	private List<Object> values = null;

	public ListQueryArguments(List<Integer> types, List<Object> values) {
		this.types = types;
		this.values = values;
	}

	public void apply(PreparedStatement ps) throws Throwable {
		if (types == null) {
			apply(ps, values);
			return;
		}
		// types is read by the same index as values, so it needs at least as many entries.
		for (int i = 0, size = values == null ? 0 : values.size(); i < size; i++) {
			Object v = values.get(i);
			if (v == null) {
				ps.setNull(i + 1, types.get(i));
			} else {
				ps.setObject(i + 1, convert(v), types.get(i));
			}
		}
	}

	static void apply(PreparedStatement ps, List<?> values) throws Throwable {
		for (int i = 0, size = values == null ? 0 : values.size(); i < size; i++) {
			Object v = values.get(i);
			if (v == null) {
				ps.setNull(i + 1, Types.NULL);
			} else {
				ps.setObject(i + 1, convert(v));
			}
		}
	}

	private static Object convert(Object v) {
		// Only a plain java.util.Date is converted, into a Timestamp, which keeps the time of day;
		// java.sql.Date and Timestamp pass through unchanged.
		if (v instanceof Date && !(v instanceof java.sql.Date) && !(v instanceof Timestamp)) {
			return new Timestamp(((Date) v).getTime());
		}
		if (v instanceof Boolean) {
			// 布尔列按 0/1 存放
			return ((Boolean) v) ? 1 : 0;
		}
		if (v instanceof Double || v instanceof Float) {
			// Converting through toString binds the double 0.1 as exactly 0.1, not as the long
			// binary expansion that new BigDecimal(0.1) would give.
			return new BigDecimal(v.toString());
		}
		return v;
	}
}
