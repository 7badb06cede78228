/*
 * Value conversions that each delegate to TypeConvertor; toInt unboxes TypeConvertor's Integer
 * result into an int.
 */
package com.vellelia.myerp.common.datatype;

import com.vellelia.yigo.common.util.TypeConvertor;

import java.math.BigDecimal;

public class VarUtil {
	public static int toInt(Object o) {
		return TypeConvertor.toInteger(o);
	}

	public static String toString(Object o) {
		return TypeConvertor.toString(o);
	}

	public static BigDecimal toBigDecimal(Object o) {
		return TypeConvertor.toBigDecimal(o);
	}
}
