/*
 * Keyed collection of MetaTableSource items under TableSourceCollection. TableSource, equal to
 * MetaTableSource.TAG_NAME, is the item tag, and newItem creates each source.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaTableSourceCollection extends GenericTagKeyCollection<MetaTableSource> {
	public static final String TAG_NAME = "TableSourceCollection";

	public MetaTableSourceCollection() {
		super("TableSource");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Adds nothing to the list, so the sources are not reported as children through this call.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaTableSource newItem() {
		return new MetaTableSource();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTableSourceCollection();
	}

}
