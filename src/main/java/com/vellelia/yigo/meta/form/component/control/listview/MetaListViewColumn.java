/*
 * List view column whose control type is whatever columnType holds, because getControlType returns
 * that field instead of a fixed kind.
 */
package com.vellelia.yigo.meta.form.component.control.listview;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

/** A column of a list view; its value comes from its data binding. */
public class MetaListViewColumn extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ListViewColumn";

	/**
	 * Stays -1 until set, and getControlType then reports -1 as well.
	 */
	private int columnType = -1;

	public int getColumnType() {
		return columnType;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

	@Override
	public int getControlType() {
		return columnType;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaListViewColumn();
	}
}
