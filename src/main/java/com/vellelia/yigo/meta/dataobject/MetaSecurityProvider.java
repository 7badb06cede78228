/*
 * Leaf pairing a key with a provider string, both empty by default. MetaSecurityProviderCollection
 * creates these as its items.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaSecurityProvider extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "SecurityProvider";

	private String key = "";
	private String provider = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Copies key and provider. Both are immutable strings, so the clone shares no mutable state
	 * with this instance.
	 */
	@Override
	public AbstractMetaObject clone() {
		MetaSecurityProvider newObject = new MetaSecurityProvider();
		newObject.setKey(key);
		newObject.setProvider(provider);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSecurityProvider();
	}
}
