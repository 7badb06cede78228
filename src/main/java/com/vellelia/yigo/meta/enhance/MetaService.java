/*
 * Leaf service definition with a name and an implementation, both empty by default. Its name is
 * its key, so collections and key searches identify a service by name. clone copies both fields.
 */
package com.vellelia.yigo.meta.enhance;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaService extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "Service";

	private String name = "";
	private String impl = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
		MetaService newObject = new MetaService();
		newObject.setName(name);
		newObject.setImpl(impl);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaService();
	}

	@Override
	public String getKey() {
		// The name is the key, so changing the name changes how collections and key searches find
		// this service.
		return name;
	}
}
