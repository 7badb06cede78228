/*
 * Leaf key-pair metadata object for a Project reference inside an App, carrying only a key. The
 * key is set when the App's loader reads the node's attributes.
 */
package com.vellelia.yigo.meta.app;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaRefProject extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "Project";

	private String key = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// Copies only the key, the one field this class holds.
		MetaRefProject newObject = new MetaRefProject();
		newObject.setKey(key);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRefProject();
	}
}
