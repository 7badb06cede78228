package com.vellelia.yes.common.log;

/**
 * The log service of the platform.
 */
public interface ILogSvr {
	public void info(String message);

	public void debug(String message);

	public void error(String message, Throwable e);
}
