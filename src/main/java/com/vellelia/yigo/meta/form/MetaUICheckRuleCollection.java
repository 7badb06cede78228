package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaUICheckRuleCollection extends GenericNoKeyCollection<MetaUICheckRule> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "UICheckRuleCollection";

	public void addAll(int index, java.util.List<MetaUICheckRule> rules) {
		list.addAll(index, rules);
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
		if (MetaUICheckRule.TAG_NAME.equals(tagName)) {
			MetaUICheckRule item = new MetaUICheckRule();
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaUICheckRuleCollection();
	}
}
