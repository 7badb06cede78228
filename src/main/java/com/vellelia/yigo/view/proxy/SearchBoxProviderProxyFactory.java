/*
 * Static holder for the search box proxy factory; getInstance returns null until setInstance
 * stores one.
 */
package com.vellelia.yigo.view.proxy;

public class SearchBoxProviderProxyFactory {

	private static ISearchBoxProviderProxyFactory instace = null;

	public static void setInstance(ISearchBoxProviderProxyFactory instace) {
		SearchBoxProviderProxyFactory.instace = instace;
	}

	public static ISearchBoxProviderProxyFactory getInstance() {
		return instace;
	}

}
