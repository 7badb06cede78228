package com.vellelia.yigo.meta.base;

import java.util.LinkedList;

/**
 * A metadata object without child objects (only attributes); a clone is a deep copy.
 */
public abstract class LeafMetaObject extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}
}
