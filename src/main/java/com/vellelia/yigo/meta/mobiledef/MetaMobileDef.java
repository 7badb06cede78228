package com.vellelia.yigo.meta.mobiledef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaMobileDef extends LeafMetaObject {
	public static final String TAG_NAME = "MobileDef";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaMobileDef();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMobileDef();
	}
}
