/*
 * Base for a leaf entry that pairs a key with a deployed version number. Subclasses give the tag
 * name and newInstance, and clone uses newInstance to produce a copy of the same subclass with key
 * and version.
 */
package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * The version of a process or task process (Key) that is deployed.
 */
public abstract class MetaDeployInfo extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";

	private int version = 0;

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}


	@Override
	public AbstractMetaObject clone() {
		MetaDeployInfo o = (MetaDeployInfo) newInstance();
		o.setKey(key);
		o.setVersion(version);
		return o;
	}
}
