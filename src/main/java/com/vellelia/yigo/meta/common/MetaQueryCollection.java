package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * Named queries.
 */
public class MetaQueryCollection extends GenericKeyCollection<MetaQuery> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "QueryCollection";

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
		if (MetaQuery.TAG_NAME.equals(tagName)) {
			MetaQuery query = new MetaQuery();
			query.preProcessMetaObject(env, doc, node, flag, runType);
			add(query);
			return query;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaQueryCollection newObject = (MetaQueryCollection) super.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaQueryCollection();
	}
}
