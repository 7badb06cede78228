/*
 * Describes one search-box provider by key, caption and impl string, as a leaf key-paired meta
 * object with no children; clone copies the three strings into a new instance.
 */
package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaSearchBoxProvider extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "SearchBoxProvider";

	private String key = "";
	private String caption = "";
	private String impl = "";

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

	public String getImpl() {
		return impl;
	}

	public void setImpl(String impl) {
		this.impl = impl;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// The fields are immutable strings and there are no children, so copying the three
		// references yields an independent copy.
		MetaSearchBoxProvider newObject = new MetaSearchBoxProvider();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setImpl(impl);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSearchBoxProvider();
	}
}
