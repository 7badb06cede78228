package com.vellelia.yigo.meta.path.check;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * The relation check of a solution (tag RelationCheck). No file of the solution defines checks yet, so it
 * holds nothing.
 */
public class MetaRelationCheck extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return "RelationCheck";
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		return new MetaRelationCheck();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRelationCheck();
	}
}
