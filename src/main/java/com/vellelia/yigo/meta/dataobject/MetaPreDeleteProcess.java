package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaPreDeleteProcess extends LeafMetaObject {
	public static final String TAG_NAME = "PreDeleteProcess";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaPreDeleteProcess();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPreDeleteProcess();
	}
}
