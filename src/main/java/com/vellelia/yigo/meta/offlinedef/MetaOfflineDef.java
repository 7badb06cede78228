package com.vellelia.yigo.meta.offlinedef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaOfflineDef extends LeafMetaObject {
	public static final String TAG_NAME = "OfflineDef";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaOfflineDef();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaOfflineDef();
	}
}
