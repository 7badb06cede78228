package com.vellelia.yes.common.util;

/**
 * A function called back with one argument.
 */
public interface Callback<P, R> {
	public R call(P param) throws Throwable;
}
