package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaPreLoadProcess extends LeafMetaObject {
	public static final String TAG_NAME = "PreLoadProcess";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaPreLoadProcess();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPreLoadProcess();
	}
}
