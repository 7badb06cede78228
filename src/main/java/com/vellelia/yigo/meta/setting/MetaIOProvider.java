package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * A document IO provider of setting.xml: its key and the class of its DocumentIOFactory (Driver).
 */
public class MetaIOProvider extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "IOProvider";

	private String key = "";

	private String driver = "";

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
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaIOProvider newObject = new MetaIOProvider();
		newObject.setKey(key);
		newObject.setDriver(driver);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIOProvider();
	}
}
