/*
 * Static holder for the process-wide IExecutorProxyFactory; getInstance returns null until
 * setInstance has supplied one.
 */
package com.vellelia.yigo.taskflow.executor.proxy;

public class ExecutorProxyFactory {

	private static IExecutorProxyFactory factory = null;

	private ExecutorProxyFactory() {

	}

	public static IExecutorProxyFactory getInstance() {
		return factory;
	}

	public static void setInstance(IExecutorProxyFactory factory) {
		ExecutorProxyFactory.factory = factory;
	}

}
