/*
 * Leaf MigrationExtension node holding a key and a delimited list of group columns, which
 * isGroupField tests for membership.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * Extension of a migration data object (Key): the columns it groups by (GroupFields, separated by ';' or ',').
 */
public class MetaMigrationExtension extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "MigrationExtension";

	private String key = "";

	private String groupFields = "";

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getGroupFields() {
		return groupFields;
	}

	public void setGroupFields(String groupFields) {
		this.groupFields = groupFields;
	}

	/** Whether columnKey is one of the group fields. */
	public boolean isGroupField(String columnKey) {
		// Splits on ';' or ',' and trims each piece, but does not trim columnKey: for "A; B,C",
		// "B" gives true and " B" gives false. An empty groupFields splits into one empty piece,
		// so "" matches it; a null columnKey matches nothing.
		for (String f : groupFields.split("[;,]")) {
			if (f.trim().equals(columnKey)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaMigrationExtension newObject = new MetaMigrationExtension();
		newObject.key = key;
		newObject.groupFields = groupFields;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMigrationExtension();
	}
}
