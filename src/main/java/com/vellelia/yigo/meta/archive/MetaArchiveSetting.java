package com.vellelia.yigo.meta.archive;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaArchiveSetting extends LeafMetaObject {
	public static final String TAG_NAME = "ArchiveSetting";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaArchiveSetting();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaArchiveSetting();
	}
}
