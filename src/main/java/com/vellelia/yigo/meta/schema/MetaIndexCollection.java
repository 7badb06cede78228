/*
 * Keeps MetaIndex entries by key under the IndexCollection tag. The Index tag name given to the
 * base constructor and newItem tell the base collection which item tag to expect and what object
 * to make for it.
 */
package com.vellelia.yigo.meta.schema;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaIndexCollection extends GenericTagKeyCollection<MetaIndex> {
	public static final String TAG_NAME = "IndexCollection";

	public MetaIndexCollection() {
		super("Index");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaIndex newItem() {
		return new MetaIndex();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIndexCollection();
	}

}
