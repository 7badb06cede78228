/*
 * Static holder for the set-rights proxy factory; the public field instace is null until assigned.
 */
package com.vellelia.yigo.view.proxy;

public class SetRightsProxyFactory {

	public static ISetRightsProxyFactory instace = null;

	public static void setInstance(ISetRightsProxyFactory instace) {
		SetRightsProxyFactory.instace = instace;
	}

	public static ISetRightsProxyFactory getInstance() {
		return instace;
	}
}
