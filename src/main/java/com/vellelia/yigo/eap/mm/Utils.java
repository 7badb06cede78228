/*
 * Helpers for building SQL conditions from field values: isNeedJoinSQL decides whether a value
 * should restrict the query, and getFldDataPart renders the value as a literal.
 */
package com.vellelia.yigo.eap.mm;

import com.vellelia.myerp.billmeta.BillMetaField;
import com.vellelia.myerp.common.DateUtil;
import com.vellelia.myerp.common.rowset.BKRowSet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	/** 今天的整数形式 yyyyMMdd */
	public static int getDateInt() {
		return DateUtil.getDateInt(new Date());
	}

	/**
	 * 值是否要拼入 SQL 条件：空值不拼（null、空串、字典字段 *ID 的 0），这样未填的分组字段不限制所取的库存。
	 */
	public static boolean isNeedJoinSQL(Object value, BillMetaField field) {
		if (value == null || (value instanceof String && ((String) value).isEmpty())) {
			return false;
		}
		// Zero counts as empty only for a numeric value on a field whose key ends in ID, in any
		// case. So 0 for PlantID gives false, while 0 for Quantity gives true.
		return !(value instanceof Number && ((Number) value).intValue() == 0 && field.Key.toUpperCase().endsWith("ID"));
	}

	/** 值的 SQL 字面量：数值原样，日期和字符串加引号（引号转义）；值已按字段类型转换，不再看行集的列 */
	public static String getFldDataPart(BKRowSet rst, String columnName, Object value) {
		if (value instanceof Number) {
			return value.toString();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		String s = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) : String.valueOf(value);
		// Single quotes are doubled, so a'b becomes 'a''b'. Dates use the yyyy-MM-dd HH:mm:ss
		// pattern inside the quotes.
		return "'" + s.replace("'", "''") + "'";
	}
}
