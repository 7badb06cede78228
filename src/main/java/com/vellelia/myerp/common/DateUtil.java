/*
 * Date helpers using the default calendar and time zone.
 */
package com.vellelia.myerp.common;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/** 当前时刻 */
	public static Date getCurrTime() {
		return new Date();
	}

	/** 今天零点 */
	public static Date getCurrDate() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** 日期的整数形式 yyyyMMdd */
	public static int getDateInt(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar months start at 0, hence the +1; the result packs year, month and day into the
		// digits of yyyyMMdd.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}
}
