package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Default settings of components: each attribute of the element is a setting (name, value).
 */
public class MetaComponentSetting extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ComponentSetting";

	private LinkedHashMap<String, String> settings = new LinkedHashMap<String, String>();

	public LinkedHashMap<String, String> getSettings() {
		return settings;
	}

	public void setSettings(LinkedHashMap<String, String> settings) {
		this.settings = settings;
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
		MetaComponentSetting newObject = new MetaComponentSetting();
		newObject.settings = new LinkedHashMap<String, String>(settings);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaComponentSetting();
	}
}
