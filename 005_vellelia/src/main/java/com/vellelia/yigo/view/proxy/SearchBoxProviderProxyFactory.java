/*
 * Static holder for the search box provider factory; getInstance returns null until setInstance is
 * called.
 */
package com.vellelia.yigo.view.proxy;

public class SearchBoxProviderProxyFactory {

	private static ISearchBoxProviderProxyFactory instace = null;

	public static void setInstance(ISearchBoxProviderProxyFactory factory) {
		instace = factory;
	}

	public static ISearchBoxProviderProxyFactory getInstance() {
		return instace;
	}
}
