/*
 * Keyed collection of MetaListViewColumn items under the ListViewColumnCollection tag. The item
 * tag goes to the base constructor, and newItem supplies blank columns for the base to fill.
 */
package com.vellelia.yigo.meta.form.component.control.listview;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;

import java.util.LinkedList;

public class MetaListViewColumnCollection extends GenericTagKeyCollection<MetaListViewColumn> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ListViewColumnCollection";

	public MetaListViewColumnCollection() {
		super(MetaListViewColumn.TAG_NAME);
	}

	/**
	 * Adds nothing to the list, so the tree walk does not reach the columns through this method.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaListViewColumn newItem() {
		return new MetaListViewColumn();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaListViewColumnCollection();
	}
}
