/*
 * A status entry made of a key, a caption and an Integer value, stored as a leaf key-paired meta
 * object and copied field by field by clone.
 */
package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaStatus extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "Status";

	private String key = "";
	private String caption = "";
	/**
	 * Boxed, so it can be set to null; it defaults to 0.
	 */
	private Integer value = 0;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaStatus newObject = new MetaStatus();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setValue(value);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaStatus();
	}
}
