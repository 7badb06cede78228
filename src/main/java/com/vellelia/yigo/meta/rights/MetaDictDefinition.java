package com.vellelia.yigo.meta.rights;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaDictDefinition extends KeyPairMetaObject {
	public static final String TAG_NAME = "Dict";

	private String itemKey = "";
	private String solutionKey = null;

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getSolutionKey() {
		return solutionKey;
	}

	public void setSolutionKey(String solutionKey) {
		this.solutionKey = solutionKey;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDictDefinition newObject = new MetaDictDefinition();
		newObject.setItemKey(itemKey);
		newObject.setSolutionKey(solutionKey);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDictDefinition();
	}

	@Override
	public String getKey() {
		return itemKey;
	}

	boolean isForSolution(String key) {
		return solutionKey == null || solutionKey.isEmpty() || solutionKey.equals(key);
	}
}
