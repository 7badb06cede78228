package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * Extensions of a data object (migration extensions).
 */
public class MetaExtendCollection extends GenericNoKeyCollection<AbstractMetaObject> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExtendCollection";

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
		if (MetaMigrationExtension.TAG_NAME.equals(tagName)) {
			MetaMigrationExtension extension = new MetaMigrationExtension();
			add(extension);
			return extension;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaExtendCollection newObject = (MetaExtendCollection) super.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExtendCollection();
	}
}
