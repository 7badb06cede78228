package com.vellelia.yigo.meta.app;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaClientAppDef extends LeafMetaObject {
	public static final String TAG_NAME = "ClientAppDef";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaClientAppDef();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaClientAppDef();
	}
}
