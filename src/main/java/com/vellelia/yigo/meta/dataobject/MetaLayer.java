/*
 * Leaf holding a single itemKey string, empty by default. MetaRelation.newItem creates one of
 * these for each Layer item.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaLayer extends LeafMetaObject {
	public static final String TAG_NAME = "Layer";

	private String itemKey = "";

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Copies only itemKey, so the clone equals newInstance plus that one field.
	 */
	@Override
	public AbstractMetaObject clone() {
		MetaLayer newObject = new MetaLayer();
		newObject.setItemKey(itemKey);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaLayer();
	}
}
