/*
 * A leaf with the tag ParameterID that holds a key and a description, both empty strings by
 * default. clone builds a new instance and copies both fields into it through the setters, while
 * newInstance returns a blank one; nothing else declared here is copied.
 */
package com.vellelia.yigo.meta.parameter;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaParameterID extends LeafKeyPairMetaObject {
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
