package com.vellelia.yes.log;

import com.vellelia.yes.common.log.ILogSvr;

/**
 * A log service that drops every message (start-up without logging).
 */
public class NullLogSvr implements ILogSvr {
	@Override
	public void info(String message) {
	}

	@Override
	public void debug(String message) {
	}

	@Override
	public void error(String message, Throwable e) {
	}
}
