package com.vellelia.yigo.mid.base;

import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.i18n.ILocale;

import java.text.MessageFormat;

/**
 * 中间层核心的异常；formatMessage 给出各代码的说明。
 */
public class MidCoreException extends CoreException {
	private static final long serialVersionUID = 1L;

	public MidCoreException(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		return 32770;
	}

	public static String formatMessage(ILocale locale, int code, Object... args) {
		String pattern;
		switch (code) {
		case 4:
			pattern = "Document {0} of data object {1} does not exist or has no rights";
			break;
		case 18:
			pattern = "No rights to the service {0}";
			break;
		case 37:
			pattern = "{0}";
			break;
		case 41:
			pattern = "Table {0} has no OID column";
			break;
		case 48:
			pattern = "Table {0} has no SOID column";
			break;
		case 56:
			pattern = "The file is too large.{0}";
			break;
		case 57:
			pattern = "The file type is not allowed.{0}";
			break;
		case 60:
			pattern = "Unknown command {0} of service {1}";
			break;
		case 61:
			pattern = "Unknown service {0}";
			break;
		default:
			pattern = "Mid error " + code;
		}
		Object[] strs = new Object[args == null ? 0 : args.length];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = String.valueOf(args[i]);
		}
		return MessageFormat.format(pattern.replace("'", "''"), strs);
	}
}
