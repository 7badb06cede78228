/*
 * Leaf start listener with only an implementation, empty by default. It has no key, so its holder
 * list keeps listeners by position and can hold several alike. clone copies the implementation.
 */
package com.vellelia.yigo.meta.enhance;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaStartListener extends LeafMetaObject {
	public static final String TAG_NAME = "Listener";

	private String impl = "";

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
		MetaStartListener newObject = new MetaStartListener();
		newObject.setImpl(impl);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaStartListener();
	}
}
