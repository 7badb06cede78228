/*
 * Static holder for the main service proxy factory, null until set and publicly writable.
 */
package com.vellelia.yigo.view.proxy;

public class ServiceProxyFactory {
	public static IServiceProxyFactory instace = null;

	public static void setInstance(IServiceProxyFactory instace) {
		ServiceProxyFactory.instace = instace;
	}

	public static IServiceProxyFactory getInstance() {
		return instace;
	}

}
