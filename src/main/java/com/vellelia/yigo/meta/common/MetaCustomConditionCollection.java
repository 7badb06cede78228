package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The custom conditions of a query condition.
 */
public class MetaCustomConditionCollection extends GenericNoKeyCollection<MetaCustomCondition> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "CustomConditionCollection";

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
		if (MetaCustomCondition.TAG_NAME.equals(tagName)) {
			MetaCustomCondition condition = new MetaCustomCondition();
			add(condition);
			return condition;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaCustomConditionCollection newObject = (MetaCustomConditionCollection) super.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCustomConditionCollection();
	}
}
