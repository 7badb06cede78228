package com.vellelia.yigo.meta.parameter;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaParameterID extends KeyPairMetaObject {
	public static final String TAG_NAME = "ParameterID";

	private String key = "";
	private String description = "";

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
		MetaParameterID newObject = new MetaParameterID();
		newObject.setKey(key);
		newObject.setDescription(description);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaParameterID();
	}

}
