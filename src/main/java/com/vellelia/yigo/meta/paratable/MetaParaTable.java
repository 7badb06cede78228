package com.vellelia.yigo.meta.paratable;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaParaTable extends GenericKeyCollection<MetaParaGroup> {
	public static final String TAG_NAME = "ParaTable";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("ParaGroup".equals(tagName)) {
			MetaParaGroup item = new MetaParaGroup();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaParaTable();
	}

	/** Adds the groups of other (may be null); a group both define gets the items it lacks. */
	public void merge(MetaParaTable other) {
		if (other == null) {
			return;
		}
		for (MetaParaGroup group : other) {
			MetaParaGroup own = get(group.getKey());
			if (own == null) {
				add(group);
			} else {
				own.merge(group);
			}
		}
	}
}
