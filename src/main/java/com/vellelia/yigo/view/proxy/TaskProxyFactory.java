/*
 * Static holder for the task proxy factory; getInstance returns null until setInstance runs.
 */
package com.vellelia.yigo.view.proxy;

public class TaskProxyFactory {

	private static ITaskProxyFactory instance = null;

	public static void setInstance(ITaskProxyFactory newInstance) {
		instance = newInstance;
	}

	public static ITaskProxyFactory getInstance() {
		return instance;
	}
}
