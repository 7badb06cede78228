package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * A script (formula text) kept in an element whose tag says what it is for (Action, OnLoad, ExceptionHandler...).
 */
public class MetaBaseScript extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	private String content = "";

	private String tagName = "";

	public MetaBaseScript(String tagName) {
		this.tagName = tagName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaBaseScript newObject = (MetaBaseScript) newInstance();
		newObject.content = content;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBaseScript(tagName);
	}
}
