/*
 * A leaf meta object with just a key and a caption; the key is what getKey reports for key-pair
 * lookups.
 */
package com.vellelia.yigo.meta.path;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A relation path (file root tag RelationPath).
 */
public class MetaRelationPath extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "RelationPath";

	private String key = "";

	private String caption = "";

	@Override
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


	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Builds a fresh instance and copies key and caption into it; these two fields are all that
	 * this class adds.
	 */
	@Override
	public AbstractMetaObject clone() {
		MetaRelationPath o = new MetaRelationPath();
		o.setKey(key);
		o.setCaption(caption);
		return o;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRelationPath();
	}
}
