/*
 * Maps column data types from metadata to the JavaDataType codes of their values.
 */
package com.vellelia.yes.common.util;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.common.def.JavaDataType;

public class DBTypeUtil {

	/** Maps a column data type (DataType) to the JavaDataType code of its values. */
	public static int dataType2JavaDataType(int dataType) {
		switch (dataType) {
		case DataType.INT:
			return JavaDataType.USER_INT;
		case DataType.LONG:
			return JavaDataType.USER_LONG;
		case DataType.NUMERIC:
			return JavaDataType.USER_NUMERIC;
		case DataType.BOOLEAN:
			return JavaDataType.USER_BOOLEAN;
		// Both date kinds carry Date values, so they share the datetime code.
		case DataType.DATE:
		case DataType.DATETIME:
			return JavaDataType.USER_DATETIME;
		case DataType.BINARY:
			return JavaDataType.USER_BINARY;
		// All three string column kinds hold String values.
		case DataType.STRING:
		case DataType.TEXT:
		case DataType.FIXED_STRING:
			return JavaDataType.USER_STRING;
		// -1 matches what BaseTypeUtil.getType returns for unknown values.
		default:
			return -1;
		}
	}
}
