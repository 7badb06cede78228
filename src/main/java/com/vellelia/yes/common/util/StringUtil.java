package com.vellelia.yes.common.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	/** True for null and for a value whose text is empty or only blanks. */
	public static boolean isBlankOrNull(Object o) {
		return o == null || o.toString().trim().isEmpty();
	}

	public static boolean isEmptyStr(String s) {
		return s == null || s.isEmpty();
	}

	/** An integer literal (optionally signed), as ids and timestamps are sent. */
	public static boolean isNumeric(Object o) {
		if (o == null) {
			return false;
		}
		String s = o.toString();
		return !s.isEmpty() && s.matches("-?\\d+");
	}

	/** A decimal number literal (optionally signed, optional fraction). */
	public static boolean isNum(String s) {
		return s != null && s.matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
	}

	/** Splits at each occurrence of the separator (plain text, not a regex); empty parts are kept. */
	public static String[] split(String s, String separator) {
		List<String> list = new ArrayList<String>();
		int start = 0, pos;
		while ((pos = s.indexOf(separator, start)) >= 0) {
			list.add(s.substring(start, pos));
			start = pos + separator.length();
		}
		list.add(s.substring(start));
		return list.toArray(new String[list.size()]);
	}

	public static String strcat(Object[] parts) {
		StringBuilder sb = new StringBuilder();
		for (Object o : parts) {
			if (o != null) {
				sb.append(o);
			}
		}
		return sb.toString();
	}
}
