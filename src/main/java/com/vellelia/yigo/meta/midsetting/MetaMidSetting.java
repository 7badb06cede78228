package com.vellelia.yigo.meta.midsetting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaMidSetting extends LeafMetaObject {
	public static final String TAG_NAME = "MidSetting";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaMidSetting();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMidSetting();
	}
}
