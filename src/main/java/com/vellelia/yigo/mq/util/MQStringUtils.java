/*
 * Treats null, empty and whitespace-only strings alike as empty, using trim.
 */
package com.vellelia.yigo.mq.util;

public class MQStringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().isEmpty();
	}
}
