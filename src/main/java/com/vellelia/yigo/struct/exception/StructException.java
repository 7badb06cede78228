/*
 * Runtime exception for the struct package that carries a numeric code. formatMessage turns a code
 * and its arguments into English text through MessageFormat.
 */
package com.vellelia.yigo.struct.exception;

import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.i18n.ILocale;

import java.text.MessageFormat;

/**
 * 数据结构(DataTable、Document等)的异常，不强制捕获。
 */
public class StructException extends CoreException {
	private static final long serialVersionUID = 1L;

	public static final int OUT_OF_RANGE = 1;
	public static final int NO_COLUMN = 2;
	public static final int UNSUPPORTED_DATATYPE = 3;
	public static final int DUPLICATE_COLUMN = 4;
	public static final int BINARY_CANNOT_SORT = 5;
	public static final int LENGTH_EXCEEDED = 8;
	public static final int FILTER_ERROR = 9;

	public StructException(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		// Every StructException reports this same group code, whatever its own code is.
		return 32774;
	}

	public static String formatMessage(ILocale locale, int code, Object... args) {
		String pattern;
		// Each listed code picks a fixed pattern; any other code gives "Struct error " followed by
		// the number, for example "Struct error 6".
		switch (code) {
		case OUT_OF_RANGE:
			pattern = "Index out of range: {0}";
			break;
		case NO_COLUMN:
			pattern = "Column {0} does not exist";
			break;
		case UNSUPPORTED_DATATYPE:
			pattern = "Unsupported data type: {0}";
			break;
		case DUPLICATE_COLUMN:
			pattern = "Column {0} already exists";
			break;
		case BINARY_CANNOT_SORT:
			pattern = "Binary columns cannot be sorted";
			break;
		case FILTER_ERROR:
			pattern = "Filter \"{0}\": {1}";
			break;
		case LENGTH_EXCEEDED:
			pattern = "Table {0}, column {1}: length {2} exceeded by value \"{3}\" of length {4}";
			break;
		default:
			pattern = "Struct error " + code;
		}
		// Null arguments give an empty array, so placeholders such as {0} appear literally in the
		// message.
		Object[] strs = new Object[args == null ? 0 : args.length];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = String.valueOf(args[i]); // 不按区域格式化数字
		}
		// Doubling apostrophes keeps MessageFormat from reading them as quote marks, so a pattern
		// with an apostrophe prints it as written.
		return MessageFormat.format(pattern.replace("'", "''"), strs);
	}
}
