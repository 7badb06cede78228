package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * A script (formula text) kept in an element whose tag says what it is for (Action, OnLoad, ExceptionHandler...).
 */
public class MetaBaseScript extends AbstractMetaObject {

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
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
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
