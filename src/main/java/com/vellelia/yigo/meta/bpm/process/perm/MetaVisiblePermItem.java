/*
 * Leaf entry naming one visible-right key. Its tag name lets the VisiblePerm collection recognise
 * it, and the inherited clone copies the key.
 */
package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * A key of visible rights.
 */
public class MetaVisiblePermItem extends MetaPermItem {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "VisiblePermItem";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaVisiblePermItem();
	}
}
