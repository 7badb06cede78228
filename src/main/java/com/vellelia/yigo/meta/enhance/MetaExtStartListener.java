package com.vellelia.yigo.meta.enhance;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaExtStartListener extends GenericNoKeyCollection<MetaStartListener> {
	public static final String TAG_NAME = "StartListener";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("Listener".equals(tagName)) {
			MetaStartListener item = new MetaStartListener();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExtStartListener();
	}

}
