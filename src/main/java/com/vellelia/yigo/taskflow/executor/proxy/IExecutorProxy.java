/*
 * Runs code named by a class name within a context, with or without a parameter.
 */
package com.vellelia.yigo.taskflow.executor.proxy;

import com.vellelia.yigo.mid.base.DefaultContext;

public interface IExecutorProxy {

	Object exec(DefaultContext context, String className) throws Throwable;

	Object exec(DefaultContext context, String className, Object param) throws Throwable;

}
