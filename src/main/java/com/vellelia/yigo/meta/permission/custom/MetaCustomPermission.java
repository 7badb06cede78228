package com.vellelia.yigo.meta.permission.custom;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaCustomPermission extends LeafMetaObject {
	public static final String TAG_NAME = "CustomPermission";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaCustomPermission();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCustomPermission();
	}
}
