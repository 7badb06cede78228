/*
 * int and String conversions delegated to TypeConvertor, as in VarUtil.
 */
package com.vellelia.myerp.common.datatype;

import com.vellelia.yigo.common.util.TypeConvertor;

public class VariantConvertor {
	public static int toInt(Object o) {
		return TypeConvertor.toInteger(o);
	}

	public static String toString(Object o) {
		return TypeConvertor.toString(o);
	}
}
