/*
 * Splits a string on a literal separator, trimming each item and dropping empty ones.
 */
package com.vellelia.myerp.common;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	/** 按分隔符拆分，去掉各项两端空白并略过空项 */
	public static String[] splitEx2(String s, String separator) {
		List<String> list = new ArrayList<String>();
		if (s != null) {
			int start = 0;
			// The <= allows one more pass after a trailing separator: "a, ,b" yields a and b, and
			// "a," yields just a.
			while (start <= s.length()) {
				int end = s.indexOf(separator, start);
				if (end < 0) {
					end = s.length();
				}
				String item = s.substring(start, end).trim();
				if (!item.isEmpty()) {
					list.add(item);
				}
				start = end + separator.length();
			}
		}
		return list.toArray(new String[0]);
	}
}
