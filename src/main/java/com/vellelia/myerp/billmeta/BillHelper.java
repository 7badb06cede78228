/*
 * Converts a value to a field's data type; type 0 (none recorded) returns the value unchanged.
 */
package com.vellelia.myerp.billmeta;

import com.vellelia.yigo.common.util.TypeConvertor;

public class BillHelper {
	/** 把值转为字段的数据类型 */
	public static Object ConvertValue(Object value, BillMetaField field) {
		return field.dataType == 0 ? value : TypeConvertor.toDataType(field.dataType, value);
	}
}
