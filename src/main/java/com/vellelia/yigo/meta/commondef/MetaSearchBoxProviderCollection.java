package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaSearchBoxProviderCollection extends GenericKeyCollection<MetaSearchBoxProvider> {
	public static final String TAG_NAME = "SearchBoxProviderCollection";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("SearchBoxProvider".equals(tagName)) {
			MetaSearchBoxProvider item = new MetaSearchBoxProvider();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSearchBoxProviderCollection();
	}

}
