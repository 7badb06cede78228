/*
 * Contract for importing DEE data as a JSON array and fetching a description by key.
 */
package com.vellelia.yigo.view.proxy;

import org.json.JSONArray;

public interface IDEEServiceProxy {

	JSONArray importDEEData(int importType, String dataObjectKey, String deeKey, String originalDEEPath)
			throws Throwable;

	Object getDescribe(String key) throws Throwable;

}
