/*
 * Keyed collection of Query items built by newItem; its own getChildMetaObjects reports nothing.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * Named queries.
 */
public class MetaQueryCollection extends GenericTagKeyCollection<MetaQuery> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "QueryCollection";

	public MetaQueryCollection() {
		// Query is the item tag, matching the MetaQuery objects that newItem creates.
		super(MetaQuery.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaQuery newItem() {
		return new MetaQuery();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaQueryCollection();
	}
}
