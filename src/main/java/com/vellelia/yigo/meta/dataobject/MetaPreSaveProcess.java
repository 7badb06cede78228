package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaPreSaveProcess extends LeafMetaObject {
	public static final String TAG_NAME = "PreSaveProcess";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaPreSaveProcess();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPreSaveProcess();
	}
}
