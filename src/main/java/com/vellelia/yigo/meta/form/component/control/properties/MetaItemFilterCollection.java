package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaItemFilterCollection extends GenericNoKeyCollection<MetaItemFilter> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ItemFilterCollection";

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if (MetaItemFilter.TAG_NAME.equals(tagName)) {
			MetaItemFilter item = new MetaItemFilter();
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaItemFilterCollection();
	}
}
