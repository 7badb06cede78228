package com.vellelia.yes.log.log4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.vellelia.yigo.log.ILogSvr;

/**
 * The "log4j" log service (LOGSVR=log4j), written to the logging back end through SLF4J.
 */
public class LogSvrImpl implements ILogSvr {
	private static final Logger LOG = LoggerFactory.getLogger("yigo");

	@Override
	public void info(String message) {
		LOG.info(message);
	}

	@Override
	public void debug(String message) {
		LOG.debug(message);
	}

	@Override
	public void error(String message, Throwable e) {
		LOG.error(message, e);
	}
}
