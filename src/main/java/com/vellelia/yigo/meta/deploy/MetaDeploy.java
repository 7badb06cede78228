package com.vellelia.yigo.meta.deploy;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaDeploy extends AbstractMetaObject {
	public static final String TAG_NAME = "Deploy";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDeploy newObject = new MetaDeploy();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDeploy();
	}

}
