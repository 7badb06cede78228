package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The services of a form with the operations whose rights allow them.
 */
public class MetaServiceRightsCollection extends GenericKeyCollection<MetaServiceRights> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ServiceRightsCollection";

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
		if (MetaServiceRights.TAG_NAME.equals(tagName)) {
			MetaServiceRights rights = new MetaServiceRights();
			rights.preProcessMetaObject(env, doc, node, flag, runType);
			add(rights);
			return rights;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaServiceRightsCollection newObject = (MetaServiceRightsCollection) super.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaServiceRightsCollection();
	}
}
