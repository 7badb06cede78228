/*
 * A collection with the tag ViewCollection that builds nothing from its child tags:
 * createChildMetaObject returns null for every tag and getChildMetaObjects adds nothing, so these
 * methods leave it empty. newInstance returns another empty collection.
 */
package com.vellelia.yigo.meta.form.component.view;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaViewCollection extends GenericNoKeyCollection<AbstractMetaObject> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ViewCollection";

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		return null;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaViewCollection();
	}
}
