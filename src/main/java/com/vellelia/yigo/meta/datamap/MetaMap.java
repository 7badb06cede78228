/*
 * Data-map meta object that adds only its tag name to the inherited key and caption handling;
 * clone and newInstance both produce a MetaMap.
 */
package com.vellelia.yigo.meta.datamap;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.KeyCaptionMetaObject;

/**
 * A data map (file root tag Map).
 */
public class MetaMap extends KeyCaptionMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Map";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// Relies on the inherited copyTo, passing a fresh MetaMap as the target and returning its
		// result.
		return copyTo(new MetaMap());
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMap();
	}
}
