/*
 * Unkeyed collection of MetaEmbedTable items under EmbedTableCollection. The item tag given to the
 * base matches MetaEmbedTable.TAG_NAME, and newItem supplies each item.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

public class MetaEmbedTableCollection extends GenericTagNoKeyCollection<MetaEmbedTable> {
	public static final String TAG_NAME = "EmbedTableCollection";

	public MetaEmbedTableCollection() {
		super("EmbedTable");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Adds nothing to the list, so the embedded tables are not reported through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaEmbedTable newItem() {
		return new MetaEmbedTable();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaEmbedTableCollection();
	}

}
