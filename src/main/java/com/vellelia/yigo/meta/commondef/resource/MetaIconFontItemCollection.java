/*
 * Keyed collection of icon-font items that builds nothing itself from the parsed document: no item
 * tag is passed to the base, and createChildMetaObject returns null for every tag. Items reach it
 * through MetaIconFontSource, which adds each parsed IconFontItem directly.
 */
package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaIconFontItemCollection extends GenericKeyCollection<MetaIconFontItem> {
	public static final String TAG_NAME = "IconFontItemCollection";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconFontItemCollection();
	}

}
