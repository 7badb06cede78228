/*
 * Base for keyed metadata objects that hold only attributes: it reports no children and answers
 * every child tag with null, so subclasses supply just a key and fields.
 */
package com.vellelia.yigo.meta.base;

import java.util.LinkedList;

/**
 * A keyed metadata object without child objects (only attributes).
 */
public abstract class LeafKeyPairMetaObject extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		return null;
	}
}
