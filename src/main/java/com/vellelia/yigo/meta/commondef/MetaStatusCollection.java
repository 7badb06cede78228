package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaStatusCollection extends GenericKeyCollection<MetaStatus> {
	public static final String TAG_NAME = "StatusCollection";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("Status".equals(tagName)) {
			MetaStatus item = new MetaStatus();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaStatusCollection();
	}

	/** Adds the statuses of other that this collection does not define yet. */
	public MetaStatusCollection toMerge(MetaStatusCollection other) {
		if (other != null) {
			for (MetaStatus status : other) {
				if (!containsKey(status.getKey())) {
					add(status);
				}
			}
		}
		return this;
	}
}
