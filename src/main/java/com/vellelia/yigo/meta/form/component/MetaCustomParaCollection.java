package com.vellelia.yigo.meta.form.component;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaPara;

import java.util.LinkedList;

public class MetaCustomParaCollection extends GenericNoKeyCollection<MetaPara> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "CustomParaCollection";

	public void addAll(java.util.List<MetaPara> paras) {
		list.addAll(paras);
	}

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
		if ("Para".equals(tagName)) {
			MetaPara item = new MetaPara();
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCustomParaCollection();
	}
}
