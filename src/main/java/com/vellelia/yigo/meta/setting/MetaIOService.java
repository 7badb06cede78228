package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * The document IO providers of setting.xml.
 */
public class MetaIOService extends GenericKeyCollection<MetaIOProvider> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "IOService";

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if (MetaIOProvider.TAG_NAME.equals(tagName)) {
			MetaIOProvider provider = new MetaIOProvider();
			provider.preProcessMetaObject(env, doc, node, flag, runType);
			add(provider);
			return provider;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIOService();
	}
}
