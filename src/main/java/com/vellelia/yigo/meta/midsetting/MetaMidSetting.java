package com.vellelia.yigo.meta.midsetting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaMidSetting extends AbstractMetaObject {
	public static final String TAG_NAME = "MidSetting";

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
		MetaMidSetting newObject = new MetaMidSetting();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMidSetting();
	}

}
