/*
 * Holds the metadata of one Gantt column: a key, a caption, a column key, a numeric column type
 * and a tree flag, all set and read through plain accessors. A column has no children: creating a
 * child returns null and listing children adds nothing, so a column is a leaf while metadata is
 * loaded. clone copies all five fields onto a new instance.
 */
package com.vellelia.yigo.meta.form.component.control.gantt;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaGanttColumn extends KeyPairMetaObject {

	private String key = "";
	private String caption = "";
	private String columnKey = "";
	/**
	 * This is the default when setColumnType is never called, and clone carries over whatever
	 * value is current.
	 */
	private int columnType = 209;
	private boolean tree = false;

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getCaption() {
		return caption;
	}

	public void setColumnKey(String columnKey) {
		this.columnKey = columnKey;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

	public int getColumnType() {
		return columnType;
	}

	public boolean isTree() {
		return tree;
	}

	public void setTree(boolean tree) {
		this.tree = tree;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv context, Object doc, Object ele, String tag, Object strategy, int options) throws MetaException {
		// Returning null for every tag means no nested element becomes a child object of a column.
		return null;
	}

	/**
	 * The column collection also compares against this name to decide which child tags become
	 * columns.
	 */
	public static final String TAG_NAME = "GanttColumn";

	@Override
	public boolean needPreLoad() {
		return false;
	}

	@Override
	public AbstractMetaObject clone() {
		// The strings are immutable and the other fields are primitives, so copying field by field
		// gives a copy that shares no mutable state.
		MetaGanttColumn newObject = new MetaGanttColumn();
		newObject.setKey(this.key);
		newObject.setCaption(this.caption);
		newObject.setColumnKey(this.columnKey);
		newObject.setColumnType(this.columnType);
		newObject.setTree(this.tree);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGanttColumn();
	}
}
