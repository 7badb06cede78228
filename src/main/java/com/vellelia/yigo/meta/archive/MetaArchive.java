package com.vellelia.yigo.meta.archive;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaArchive extends LeafMetaObject {
	public static final String TAG_NAME = "Archive";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaArchive();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaArchive();
	}
}
