/*
 * Returns the current time as a new Date read from the system clock.
 */
package com.vellelia.yes.common.util;

import java.util.Date;

public class DateUtil {

	public static Date getNowTime() {
		return new Date();
	}
}
