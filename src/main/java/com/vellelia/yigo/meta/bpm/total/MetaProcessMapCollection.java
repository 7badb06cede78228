package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The process maps by data object key.
 */
public class MetaProcessMapCollection extends GenericKeyCollection<MetaProcessMap> {

	private static final long serialVersionUID = 1L;


	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "ProcessMapCollection";
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("ProcessMap".equals(tagName)) {
			MetaProcessMap item = new MetaProcessMap();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	/** The process map of the data object of key dataObjectKey, or null. */
	public MetaProcessMap getDataobjectMapInfo(String dataObjectKey) {
		return get(dataObjectKey);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProcessMapCollection();
	}
}
