package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaHistory extends LeafMetaObject {
	public static final String TAG_NAME = "History";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaHistory();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaHistory();
	}
}
