/*
 * Unkeyed collection of MetaLayer items under the Relation tag. Layer is the item tag and newItem
 * builds each layer, so a relation amounts to its layers' itemKey values.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

public class MetaRelation extends GenericTagNoKeyCollection<MetaLayer> {
	public static final String TAG_NAME = "Relation";

	public MetaRelation() {
		super("Layer");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaLayer newItem() {
		return new MetaLayer();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRelation();
	}

}
