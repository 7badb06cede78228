/*
 * If either side is a number, both are compared as BigDecimal, so 9 against "10" gives -1, where
 * string comparison would give a positive result.
 */
package com.vellelia.myerp.common;

import com.vellelia.yigo.common.util.TypeConvertor;

public class CommonUtils {
	/** 比较两个值：null 最小，数值按数值比较，其余按字符串比较 */
	public static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		if (a instanceof Number || b instanceof Number) {
			return TypeConvertor.toBigDecimal(a).compareTo(TypeConvertor.toBigDecimal(b));
		}
		return TypeConvertor.toString(a).compareTo(TypeConvertor.toString(b));
	}
}
