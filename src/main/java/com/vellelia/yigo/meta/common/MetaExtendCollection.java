/*
 * Unkeyed collection for ExtendCollection elements. Its items are typed as AbstractMetaObject, yet
 * newItem always creates a MetaMigrationExtension, the type named by the item tag.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

/**
 * Extensions of a data object (migration extensions).
 */
public class MetaExtendCollection extends GenericTagNoKeyCollection<AbstractMetaObject> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExtendCollection";

	public MetaExtendCollection() {
		super(MetaMigrationExtension.TAG_NAME, false);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected AbstractMetaObject newItem() {
		return new MetaMigrationExtension();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExtendCollection();
	}
}
