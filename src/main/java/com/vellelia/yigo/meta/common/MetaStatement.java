package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A statement of a table, a table source or a query: its text and type (0 SQL, 1 formula that gives the SQL); the key names it in a collection.
 */
public class MetaStatement extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Statement";

	private String key = "";

	private String content = "";

	private int type = 0;

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaStatement newObject = new MetaStatement();
		newObject.key = key;
		newObject.content = content;
		newObject.type = type;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaStatement();
	}
}
