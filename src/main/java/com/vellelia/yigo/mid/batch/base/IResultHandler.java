/*
 * Combines an accumulated result with the next matched action's result.
 */
package com.vellelia.yigo.mid.batch.base;

public interface IResultHandler{
	Object merge(Object left, Object right) throws Throwable;
}
