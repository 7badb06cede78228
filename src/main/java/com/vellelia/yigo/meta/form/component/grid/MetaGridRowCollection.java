/*
 * Keeps the rows of a grid in a GenericTagNoKeyCollection whose item tag is MetaGridRow.TAG_NAME;
 * newItem creates each item as an empty MetaGridRow. The empty getChildMetaObjects reports no
 * children.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;

import java.util.LinkedList;

public class MetaGridRowCollection extends GenericTagNoKeyCollection<MetaGridRow> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "GridRowCollection";

	public MetaGridRowCollection() {
		super(MetaGridRow.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaGridRow newItem() {
		return new MetaGridRow();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGridRowCollection();
	}
}
