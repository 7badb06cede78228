/*
 * Creates IExecutorProxy instances; an implementation is registered through
 * ExecutorProxyFactory.setInstance.
 */
package com.vellelia.yigo.taskflow.executor.proxy;

public interface IExecutorProxyFactory {

	IExecutorProxy create();

}
