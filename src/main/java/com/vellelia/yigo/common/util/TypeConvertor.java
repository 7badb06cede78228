package com.vellelia.yigo.common.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.vellelia.yigo.common.def.DataType;

/**
 * Conversion of loosely typed values (database, JSON, UI) into the platform's Java types.
 * Null converts to the type's empty value: "" / 0 / 0L / BigDecimal.ZERO / false; dates stay null.
 */
public class TypeConvertor {

	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMddHHmmss",
			"yyyyMMdd" };

	public static String toString(Object o) {
		if (o == null) {
			return "";
		}
		if (o instanceof String) {
			return (String) o;
		}
		if (o instanceof BigDecimal) {
			return ((BigDecimal) o).toPlainString();
		}
		if (o instanceof Date) {
			return new SimpleDateFormat(DATE_PATTERNS[0]).format((Date) o);
		}
		return o.toString();
	}

	public static Integer toInteger(Object o) {
		if (o == null) {
			return 0;
		}
		if (o instanceof Integer) {
			return (Integer) o;
		}
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		if (o instanceof Boolean) {
			return ((Boolean) o) ? 1 : 0;
		}
		String s = o.toString().trim();
		if (s.isEmpty()) {
			return 0;
		}
		try {
			return Integer.valueOf(s);
		} catch (NumberFormatException e) {
			return new BigDecimal(s).intValue();
		}
	}

	public static Long toLong(Object o) {
		if (o == null) {
			return 0L;
		}
		if (o instanceof Long) {
			return (Long) o;
		}
		if (o instanceof Number) {
			return ((Number) o).longValue();
		}
		if (o instanceof Boolean) {
			return ((Boolean) o) ? 1L : 0L;
		}
		if (o instanceof Date) {
			return ((Date) o).getTime();
		}
		String s = o.toString().trim();
		if (s.isEmpty()) {
			return 0L;
		}
		try {
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			return new BigDecimal(s).longValue();
		}
	}

	public static BigDecimal toBigDecimal(Object o) {
		if (o == null) {
			return BigDecimal.ZERO;
		}
		if (o instanceof BigDecimal) {
			return (BigDecimal) o;
		}
		if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
			return BigDecimal.valueOf(((Number) o).longValue());
		}
		if (o instanceof Boolean) {
			return ((Boolean) o) ? BigDecimal.ONE : BigDecimal.ZERO;
		}
		String s = o.toString().trim();
		return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
	}

	public static Boolean toBoolean(Object o) {
		if (o == null) {
			return Boolean.FALSE;
		}
		if (o instanceof Boolean) {
			return (Boolean) o;
		}
		if (o instanceof Number) {
			return ((Number) o).doubleValue() != 0;
		}
		String s = o.toString().trim();
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}

	public static Date toDate(Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof Date) {
			return (Date) o;
		}
		if (o instanceof Number) {
			return new Date(((Number) o).longValue());
		}
		String s = o.toString().trim();
		if (s.isEmpty()) {
			return null;
		}
		for (String pattern : DATE_PATTERNS) {
			if (pattern.length() != s.length() && pattern.indexOf('-') < 0 && pattern.indexOf('/') < 0) {
				continue; // compact patterns only for exactly matching lengths
			}
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			f.setLenient(false);
			try {
				return f.parse(s);
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		try {
			return new Date(Long.parseLong(s));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Cannot convert \"" + s + "\" to a date");
		}
	}

	/**
	 * Converts a value to the Java type of a column data type (DataType.INT ... DataType.FIXED_STRING).
	 */
	public static Object toDataType(int dataType, Object o) {
		switch (dataType) {
		case DataType.INT:
			return toInteger(o);
		case DataType.LONG:
			return toLong(o);
		case DataType.NUMERIC:
			return toBigDecimal(o);
		case DataType.BOOLEAN:
			return toBoolean(o);
		case DataType.DATE:
		case DataType.DATETIME:
			return toDate(o);
		case DataType.STRING:
		case DataType.TEXT:
		case DataType.FIXED_STRING:
			return toString(o);
		default:
			return o;
		}
	}
}
