/*
 * Forwards debug and error messages to the platform's LogSvr instance; error passes no exception.
 */
package com.vellelia.myerp.common;

import com.vellelia.yes.common.log.LogSvr;

public class DebugUtil {
	public static void debug(String message) {
		LogSvr.getInstance().debug(message);
	}

	public static void error(String message) {
		LogSvr.getInstance().error(message, null);
	}
}
