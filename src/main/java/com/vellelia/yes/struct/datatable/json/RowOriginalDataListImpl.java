/*
 * Accepts the JSON events for this element and keeps none of them: nested tokens get no child
 * handler and attribute values are dropped.
 */
package com.vellelia.yes.struct.datatable.json;

import com.vellelia.yes.struct.document.IJSONHandler;

/**
 * RowOriginalDataListImpl对象反序列化实现类
 */
public class RowOriginalDataListImpl implements IJSONHandler {

	@Override
	public IJSONHandler newHandler(String token) {
		return null;
	}

	@Override
	public void putAttr(String name, String value) {
	}

	@Override
	public void endHandler() {
	}

	@Override
	public void endChildHandler(IJSONHandler handler) {
	}

}
