/*
 * Keeps the columns of a grid as a keyed collection whose item tag is MetaGridColumn.TAG_NAME,
 * with newItem making each empty MetaGridColumn. The empty getChildMetaObjects means the
 * collection reports no children through that method.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;

import java.util.LinkedList;

public class MetaGridColumnCollection extends GenericTagKeyCollection<MetaGridColumn> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "GridColumnCollection";

	public MetaGridColumnCollection() {
		super(MetaGridColumn.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaGridColumn newItem() {
		return new MetaGridColumn();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGridColumnCollection();
	}
}
