/*
 * Leaf entry naming one operation-right key. Its tag name lets the OptPerm collection recognise
 * it, and the inherited clone copies the key.
 */
package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * A key of operation rights.
 */
public class MetaOptPermItem extends MetaPermItem {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "OptPermItem";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaOptPermItem();
	}
}
