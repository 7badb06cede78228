package com.vellelia.yigo.meta.commondef.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import java.util.LinkedList;

public class MetaCommonDefCollection extends GenericNoKeyCollection<MetaCommonDef> {
	public static final String TAG_NAME = "CommonDefVestCollection";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("CommonDef".equals(tagName)) {
			MetaCommonDef item = new MetaCommonDef();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCommonDefCollection();
	}

}
