/*
 * Top of the filter tree that MetaDictProperties stores: it holds MetaItemFilter items, each of
 * which holds MetaFilter items, which in turn hold MetaFilterValue items. newItem supplies blank
 * item filters.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;

import java.util.LinkedList;

public class MetaItemFilterCollection extends GenericTagNoKeyCollection<MetaItemFilter> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ItemFilterCollection";

	public MetaItemFilterCollection() {
		super(MetaItemFilter.TAG_NAME, false);
	}

	/**
	 * Adds nothing, so the tree walk does not reach the item filters through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaItemFilter newItem() {
		return new MetaItemFilter();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaItemFilterCollection();
	}
}
