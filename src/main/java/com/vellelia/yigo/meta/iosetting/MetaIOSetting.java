package com.vellelia.yigo.meta.iosetting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaIOSetting extends LeafMetaObject {
	public static final String TAG_NAME = "IOSetting";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaIOSetting();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIOSetting();
	}
}
