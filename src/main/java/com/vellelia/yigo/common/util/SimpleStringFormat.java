package com.vellelia.yigo.common.util;

/**
 * Replaces the placeholders {0}, {1}, ... of a message with the arguments (no quoting rules, unlike
 * MessageFormat). Placeholders without an argument are kept; a null message gives "".
 */
public class SimpleStringFormat {

	public static String format(String format, Object... args) {
		if (format == null) {
			return "";
		}
		if (args == null || args.length == 0) {
			return format;
		}
		StringBuilder sb = new StringBuilder(format.length() + 16);
		int i = 0, n = format.length();
		while (i < n) {
			char c = format.charAt(i);
			if (c == '{') {
				int end = format.indexOf('}', i + 1);
				if (end > i + 1) {
					String index = format.substring(i + 1, end);
					if (index.matches("\\d+")) {
						int k = Integer.parseInt(index);
						if (k < args.length) {
							sb.append(args[k]);
							i = end + 1;
							continue;
						}
					}
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
