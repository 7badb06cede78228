/*
 * Leaf element carrying two strings, objectKey and tableKeys, both empty by default. tableKeys is
 * kept as one string and is not split here.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaEmbedTable extends LeafMetaObject {
	public static final String TAG_NAME = "EmbedTable";

	private String objectKey = "";
	private String tableKeys = "";

	public String getObjectKey() {
		return objectKey;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}

	public String getTableKeys() {
		return tableKeys;
	}

	public void setTableKeys(String tableKeys) {
		this.tableKeys = tableKeys;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Copies both strings. Any field added later must be copied here too, or clones will carry its
	 * default.
	 */
	@Override
	public AbstractMetaObject clone() {
		MetaEmbedTable newObject = new MetaEmbedTable();
		newObject.setObjectKey(objectKey);
		newObject.setTableKeys(tableKeys);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaEmbedTable();
	}
}
