/*
 * Keyed collection of MetaTable items under TableCollection. doPostProcess gives every table a
 * level from its parent chain, and addAll appends a list of tables one at a time.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

public class MetaTableCollection extends GenericTagKeyCollection<MetaTable> {
	public static final String TAG_NAME = "TableCollection";

	public MetaTableCollection() {
		super("Table");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	protected MetaTable newItem() {
		return new MetaTable();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTableCollection();
	}

	/** Numbers the table levels: the primary table 1, a table without parent 2 (under the primary one), a child one level below its parent. */
	public void doPostProcess(String mainTableKey) {
		// Each table's level is worked out from the collection as it stands, so all tables must be
		// present before this runs.
		for (MetaTable table : this) {
			table.setLevelID(levelOf(table, mainTableKey, 0));
		}
	}

	/**
	 * Example with main table H: a child of H gets 1+1=2, and a table under that child gets 3. A
	 * parent key that get does not resolve gives 2.
	 */
	private int levelOf(MetaTable table, String mainTableKey, int depth) {
		if (table.getKey().equals(mainTableKey)) {
			return 1;
		}
		String parentKey = table.getParentKey();
		MetaTable parent = parentKey == null || parentKey.isEmpty() ? null : get(parentKey);
		// A table that names itself, or a chain longer than the collection size, can only be a
		// cycle. Recursion stops there with 2 instead of going on without end.
		if (parent == null || parent == table || depth > size()) {
			return 2;
		}
		return levelOf(parent, mainTableKey, depth + 1) + 1;
	}

	public void addAll(java.util.List<MetaTable> tables) {
		for (MetaTable table : tables) {
			add(table);
		}
	}
}
