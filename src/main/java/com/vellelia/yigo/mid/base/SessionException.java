/*
 * Exception for session and login failures, with a static lookup that maps each error code to
 * fixed English text.
 */
package com.vellelia.yigo.mid.base;

import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.i18n.ILocale;

/**
 * 会话和登录的异常。
 */
public class SessionException extends CoreException {
	private static final long serialVersionUID = 1L;

	public SessionException(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		// Group code returned to CoreException for this family, distinct from MidCoreException's.
		return 32771;
	}

	/**
	 * Codes 1 to 7 each return one fixed sentence, and the message arguments are never inserted.
	 * Any other code returns "Session error " followed by the code, so code 9 gives "Session error
	 * 9".
	 */
	public static String formatMessage(ILocale locale, int code, Object... args) {
		switch (code) {
		case 1:
			return "Wrong user name or password";
		case 2:
			return "The session is invalid, please login again";
		case 3:
			return "You have been kicked off: the user logged in elsewhere";
		case 4:
			return "The account is locked because of too many failed logins";
		case 5:
			return "No session provider for this login mode";
		case 6:
			return "The session has timed out, please login again";
		case 7:
			return "The password does not meet the password rule";
		default:
			return "Session error " + code;
		}
	}
}
