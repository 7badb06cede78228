/*
 * Unkeyed collection of CustomCondition elements whose items are made by newItem; it reports no
 * children of its own.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

/**
 * The custom conditions of a query condition.
 */
public class MetaCustomConditionCollection extends GenericTagNoKeyCollection<MetaCustomCondition> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "CustomConditionCollection";

	public MetaCustomConditionCollection() {
		// The item tag is CustomCondition, matching the MetaCustomCondition objects that newItem
		// creates.
		super(MetaCustomCondition.TAG_NAME, false);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaCustomCondition newItem() {
		return new MetaCustomCondition();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCustomConditionCollection();
	}
}
