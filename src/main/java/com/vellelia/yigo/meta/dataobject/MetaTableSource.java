/*
 * Describes one table source: a key, an int source type, a link table name and an optional
 * Statement child read from the element. getStringStatement exposes the statement's text.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaStatement;
import java.util.LinkedList;

public class MetaTableSource extends KeyPairMetaObject {
	public static final String TAG_NAME = "TableSource";

	private String key = "";
	/**
	 * The source type starts at 0, and key and linkTable start empty.
	 */
	private int sourceType = 0;
	private String linkTable = "";
	private MetaStatement statement = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getLinkTable() {
		return linkTable;
	}

	public void setLinkTable(String linkTable) {
		this.linkTable = linkTable;
	}

	public MetaStatement getStatement() {
		return statement;
	}

	public void setStatement(MetaStatement statement) {
		this.statement = statement;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, statement);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		// Only a Statement element creates a child, and a later one replaces the earlier. Other
		// tags return null.
		if ("Statement".equals(tagName)) {
			statement = new MetaStatement();
			return statement;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaTableSource newObject = new MetaTableSource();
		newObject.setKey(key);
		newObject.setSourceType(sourceType);
		newObject.setLinkTable(linkTable);
		// The statement is cloned rather than shared, so the copy owns its own script object.
		newObject.setStatement(statement == null ? null : (MetaStatement) statement.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTableSource();
	}

	/**
	 * Returns null when no Statement was set or parsed, so callers must check for null before
	 * using the text.
	 */
	public String getStringStatement() {
		return statement != null ? statement.getContent() : null;
	}
}
