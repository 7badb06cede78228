/*
 * Leaf ServiceRights node that pairs a service key with the key of the operation whose rights
 * govern it; clone copies both strings.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A service of a form that an operator may call when he has the rights of the operation RefOperation.
 */
public class MetaServiceRights extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ServiceRights";

	private String key = "";

	/**
	 * Starts empty; this class does not check that the named operation exists.
	 */
	private String refOperation = "";

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getRefOperation() {
		return refOperation;
	}

	public void setRefOperation(String refOperation) {
		this.refOperation = refOperation;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// A field copy is complete because both fields are immutable strings.
		MetaServiceRights newObject = new MetaServiceRights();
		newObject.key = key;
		newObject.refOperation = refOperation;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaServiceRights();
	}
}
