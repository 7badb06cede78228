/*
 * Receives the parser's events for this element and stores nothing: newHandler returns null for
 * nested tokens and attributes are ignored.
 */
package com.vellelia.yes.struct.datatable.json;

import com.vellelia.yes.struct.document.IJSONHandler;

/**
 * ExpandData对象反序列化实现类
 */
public class ExpandDataImpl implements IJSONHandler {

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
