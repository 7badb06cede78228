/*
 * Static holder for the DTS proxy factory; the public field instace stays null until assigned.
 */
package com.vellelia.yigo.view.proxy;

public class DTSServiceProxyFactory {
	public static IDTSServiceProxyFactory instace = null;

	public static void setInstance(IDTSServiceProxyFactory instace) {
		DTSServiceProxyFactory.instace = instace;
	}

	public static IDTSServiceProxyFactory getInstance() {
		return instace;
	}
}
