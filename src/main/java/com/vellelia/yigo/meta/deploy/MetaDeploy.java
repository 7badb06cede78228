package com.vellelia.yigo.meta.deploy;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaDeploy extends LeafMetaObject {
	public static final String TAG_NAME = "Deploy";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaDeploy();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDeploy();
	}
}
