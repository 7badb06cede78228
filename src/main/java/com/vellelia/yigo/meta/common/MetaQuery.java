/*
 * Keyed Query node with a description and at most one Statement child. Parsing a Statement element
 * creates and stores it, getChildMetaObjects exposes it, and clone copies it deeply.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * A named query: its description and its statement.
 */
public class MetaQuery extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Query";

	private String key = "";

	private String description = "";

	/**
	 * Null until a Statement element is parsed or setStatement is called, so callers of
	 * getStatement must allow for null.
	 */
	private MetaStatement statement = null;

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public MetaStatement getStatement() {
		return statement;
	}

	public void setStatement(MetaStatement statement) {
		this.statement = statement;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// Passes the statement to the addAll helper even when it is null.
		addAll(list, statement);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		// Another Statement element replaces the stored one, so only the last one is kept.
		if (MetaStatement.TAG_NAME.equals(tagName)) {
			return statement = new MetaStatement();
		}
		// Every other tag gets no child object.
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaQuery newObject = new MetaQuery();
		newObject.key = key;
		newObject.description = description;
		// Cloning the statement keeps the copy from sharing it with the original.
		newObject.statement = statement == null ? null : (MetaStatement) statement.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaQuery();
	}
}
