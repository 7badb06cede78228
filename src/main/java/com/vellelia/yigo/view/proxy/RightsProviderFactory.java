/*
 * Static holder for the rights provider factory, private and null until setInstance is called.
 */
package com.vellelia.yigo.view.proxy;

public class RightsProviderFactory {

	private static IRightsProviderFactory INSTANCE = null;

	public static void setInstance(IRightsProviderFactory factory) {
		INSTANCE = factory;
	}

	public static IRightsProviderFactory getInstance() {
		return INSTANCE;
	}

}
