/*
 * Base for the leaf entries that name a single right key. Subclasses supply the tag name and
 * newInstance, and clone relies on newInstance to produce a copy of the same subclass carrying the
 * key.
 */
package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * A key of operation, enable or visible rights.
 */
public abstract class MetaPermItem extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}


	@Override
	public AbstractMetaObject clone() {
		MetaPermItem o = (MetaPermItem) newInstance();
		o.setKey(key);
		return o;
	}
}
