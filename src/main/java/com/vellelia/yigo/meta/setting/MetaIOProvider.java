/*
 * Describes one document IO provider as a key and a driver class name, both strings that default
 * to empty. It is the item type held by MetaIOService, and clone and newInstance give copies and
 * blank instances.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

/**
 * A document IO provider of setting.xml: its key and the class of its DocumentIOFactory (Driver).
 */
public class MetaIOProvider extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "IOProvider";

	private String key = "";

	private String driver = "";

	/**
	 * Overrides the key-pair base, so this field's value is the key the base sees for the
	 * provider.
	 */
	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaIOProvider newObject = new MetaIOProvider();
		// Goes through the setters; both values are Strings, so sharing them with the original is
		// harmless.
		newObject.setKey(key);
		newObject.setDriver(driver);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIOProvider();
	}
}
