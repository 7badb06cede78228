package com.vellelia.yigo.meta.permission.filter;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaPermissionFilter extends LeafMetaObject {
	public static final String TAG_NAME = "PermissionFilter";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaPermissionFilter();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPermissionFilter();
	}
}
