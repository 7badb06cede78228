/*
 * Describes a Gantt table: a table key, an optional column collection and an optional row setting.
 * While loading, a child tag that matches the column-collection or row-setting tag name creates
 * that object and stores it in its field. Other tags return null. getChildMetaObjects passes both
 * children to the inherited addAll helper, and clone copies the key and clones each child that is
 * not null.
 */
package com.vellelia.yigo.meta.form.component.control.gantt;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaGanttTable extends AbstractMetaObject {
	private String tableKey = "";
	private MetaGanttColumnCollection columnCollection = null;
	private MetaGanttRowSetting rowSetting = null;

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getTableKey() {
		return tableKey;
	}

	public void setColumnCollection(MetaGanttColumnCollection columnCollection) {
		this.columnCollection = columnCollection;
	}

	public MetaGanttColumnCollection getColumnCollection() {
		return columnCollection;
	}

	public void setRowSetting(MetaGanttRowSetting rowSetting) {
		this.rowSetting = rowSetting;
	}

	public MetaGanttRowSetting getRowSetting() {
		return rowSetting;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// The column collection is passed before the row setting.
		this.addAll(list, columnCollection, rowSetting);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv context, Object doc, Object ele, String tag, Object strategy, int options) throws MetaException {
		AbstractMetaObject metaObject = null;
		// Tag names come from the child classes' constants, so renaming a constant changes which
		// element is matched here. A repeated tag replaces the stored object.
		if (MetaGanttColumnCollection.TAG_NAME.equals(tag)) {
			columnCollection = new MetaGanttColumnCollection();
			metaObject = columnCollection;
		} else if (MetaGanttRowSetting.TAG_NAME.equals(tag)) {
			rowSetting = new MetaGanttRowSetting();
			metaObject = rowSetting;
		}
		return metaObject;
	}

	public static final String TAG_NAME = "GanttTable";

	@Override
	public AbstractMetaObject clone() {
		MetaGanttTable newObject = new MetaGanttTable();
		newObject.setTableKey(tableKey);
		// MetaGanttColumnCollection declares no clone of its own, so this call resolves to the
		// clone it inherits, and the result is cast back to the collection type.
		newObject.setColumnCollection(columnCollection == null ? null : (MetaGanttColumnCollection) columnCollection.clone());
		newObject.setRowSetting(rowSetting == null ? null : (MetaGanttRowSetting) rowSetting.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGanttTable();
	}
}
