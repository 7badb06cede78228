/*
 * Describes one table index: its key, the columns it covers as a single string, and whether it is
 * unique.
 */
package com.vellelia.yigo.meta.schema;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaIndex extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "Index";

	private String key = "";
	private String columns = "";
	private boolean unique = false;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}

	public boolean isUnique() {
		return unique;
	}

	public void setUnique(boolean unique) {
		this.unique = unique;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaIndex newObject = new MetaIndex();
		newObject.setKey(key);
		newObject.setColumns(columns);
		newObject.setUnique(unique);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIndex();
	}

	/** Takes what this index leaves empty from the index of the same key in the data object extended. */
	public void merge(MetaIndex parent) {
		// Columns and the unique flag are taken together, and only when columns is null or empty.
		// An index with columns set keeps its own unique flag even if the parent's differs, while
		// an index with empty columns gets both values, for example columns ID,CODE and unique
		// true.
		if (columns == null || columns.isEmpty()) {
			columns = parent.getColumns();
			unique = parent.isUnique();
		}
	}
}
