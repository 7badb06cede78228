/*
 * One icon-font item made of a key and a code string, as a leaf key-paired object with no
 * children; clone copies both strings into a new item.
 */
package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaIconFontItem extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "IconFontItem";

	private String key = "";
	private String code = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// Both fields are immutable strings, so copying their references makes a full copy.
		MetaIconFontItem newObject = new MetaIconFontItem();
		newObject.setKey(key);
		newObject.setCode(code);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconFontItem();
	}
}
