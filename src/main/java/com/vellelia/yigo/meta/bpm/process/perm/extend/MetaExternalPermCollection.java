package com.vellelia.yigo.meta.bpm.process.perm.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The external permissions, one a process version.
 */
public class MetaExternalPermCollection extends GenericNoKeyCollection<MetaProcessPerm> {

	private static final long serialVersionUID = 1L;


	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "ExternalPermCollection";
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("ProcessPerm".equals(tagName)) {
			MetaProcessPerm item = new MetaProcessPerm();
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExternalPermCollection();
	}
}
