package com.vellelia.yes.common.log;

import com.vellelia.yes.log.log4j.LogSvrImpl;

/**
 * Holder of the global log service; until one is set, messages go to the default implementation.
 */
public class LogSvr {
	private static volatile ILogSvr instance = new LogSvrImpl();

	public static ILogSvr getInstance() {
		return instance;
	}

	public static void setInstance(ILogSvr logSvr) {
		if (logSvr != null) {
			instance = logSvr;
		}
	}
}
