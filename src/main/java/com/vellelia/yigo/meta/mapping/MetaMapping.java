/*
 * Root object of a mapping, built on KeyCaptionMetaObject with the tag Mapping; clone fills a new
 * MetaMapping through the inherited copyTo and returns the result.
 */
package com.vellelia.yigo.meta.mapping;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.KeyCaptionMetaObject;

/**
 * A mapping (file root tag Mapping).
 */
public class MetaMapping extends KeyCaptionMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Mapping";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return copyTo(new MetaMapping());
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMapping();
	}
}
