/*
 * Search box contract: locate returns one string, lookup a list, both keyed by a search box key.
 */
package com.vellelia.yigo.view.proxy;

import java.util.List;

public interface ISearchBoxProviderProxy {
	String locate(String searchBoxKey, String condition, String preText) throws Throwable;
	
	List<String> lookup(String searchBoxKey, String lookupParas, String condition, int maxCount, int key) throws Throwable;

}
