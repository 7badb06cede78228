package com.vellelia.yes.common.util;

import com.vellelia.yigo.common.util.TypeConvertor;

public class DBDataConvertor {

	/** The value of a constant written in metadata (a column's default value) for the column data type. */
	public static Object toConstValue(int dataType, String value) {
		return TypeConvertor.toDataType(dataType, value);
	}
}
