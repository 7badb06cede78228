package com.vellelia.yigo.meta.app;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaAppDefiniton extends LeafMetaObject {
	public static final String TAG_NAME = "AppDef";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaAppDefiniton();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaAppDefiniton();
	}
}
