/*
 * Classifies a plain Java value by its runtime class into a JavaDataType code.
 */
package com.vellelia.yes.common.util;

import java.math.BigDecimal;
import java.util.Date;

import com.vellelia.yigo.common.def.JavaDataType;

public class BaseTypeUtil {

	/** The JavaDataType code of a plain value, or -1 for null and other types. */
	public static int getType(Object o) {
		if (o instanceof Integer) {
			return JavaDataType.USER_INT;
		} else if (o instanceof Long) {
			return JavaDataType.USER_LONG;
		} else if (o instanceof String) {
			return JavaDataType.USER_STRING;
		} else if (o instanceof BigDecimal) {
			return JavaDataType.USER_NUMERIC;
		} else if (o instanceof Boolean) {
			return JavaDataType.USER_BOOLEAN;
		} else if (o instanceof Date) {
			return JavaDataType.USER_DATETIME;
		} else if (o instanceof byte[]) {
			return JavaDataType.USER_BINARY;
		}
		// Any other class returns -1, for example Double, Float or Short, even though they are
		// numbers.
		return -1;
	}
}
