package com.vellelia.yigo.meta.base;

import java.util.LinkedList;

/** Profiles grouped under one key (e.g. the reports of a form, the Excel templates of a project). */
public abstract class MetaProfileSubList<T extends KeyPairMetaObject> extends GenericKeyCollectionWithKey<T> {

	private static final long serialVersionUID = 1L;

	private String key = "";

	protected MetaProfileSubList() {
	}

	protected MetaProfileSubList(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		return null;
	}
}
