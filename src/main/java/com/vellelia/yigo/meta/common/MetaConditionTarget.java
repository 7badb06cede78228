/*
 * Leaf node for a Target element that names one further table, column and target of a condition.
 * All three strings start empty rather than null, and clone copies them into a fresh object.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * A further column a query condition applies to.
 */
public class MetaConditionTarget extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Target";

	private String tableKey = "";

	private String columnKey = "";

	private String target = "";

	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public void setColumnKey(String columnKey) {
		this.columnKey = columnKey;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// A plain field copy is a full copy, since the only state is three immutable strings.
		MetaConditionTarget newObject = new MetaConditionTarget();
		newObject.tableKey = tableKey;
		newObject.columnKey = columnKey;
		newObject.target = target;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaConditionTarget();
	}
}
