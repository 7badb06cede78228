/*
 * Leaf FieldLabel node holding a label key and its text, with the key exposed through getKey for
 * the keyed label collection.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A label of a data element (e.g. Short, Medium, Long) and its text.
 */
public class MetaFieldLabel extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FieldLabel";

	private String key = "";

	/**
	 * Starts empty, so an unset label reads as empty text rather than null.
	 */
	private String text = "";

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// Copying both strings into a new label gives a full copy, since strings are immutable.
		MetaFieldLabel newObject = new MetaFieldLabel();
		newObject.key = key;
		newObject.text = text;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFieldLabel();
	}
}
