package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaParameterCollection extends GenericNoKeyCollection<MetaParameter> {
	public static final String TAG_NAME = "ParameterCollection";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("Parameter".equals(tagName)) {
			MetaParameter item = new MetaParameter();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaParameterCollection();
	}

}
