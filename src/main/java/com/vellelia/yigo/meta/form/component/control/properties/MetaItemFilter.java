package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaItemFilter extends GenericNoKeyCollection<MetaFilter> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ItemFilter";

	private String itemKey = "";
	private String typeDefKey = "";

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getTypeDefKey() {
		return typeDefKey;
	}

	public void setTypeDefKey(String typeDefKey) {
		this.typeDefKey = typeDefKey;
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
		if (MetaFilter.TAG_NAME.equals(tagName)) {
			MetaFilter item = new MetaFilter();
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaItemFilter();
	}
}
