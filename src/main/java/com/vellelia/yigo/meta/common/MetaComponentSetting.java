/*
 * Holds component defaults as an ordered name-to-value map with one entry per attribute, kept in
 * insertion order by the LinkedHashMap.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;
import java.util.LinkedHashMap;

/**
 * Default settings of components: each attribute of the element is a setting (name, value).
 */
public class MetaComponentSetting extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ComponentSetting";

	private LinkedHashMap<String, String> settings = new LinkedHashMap<String, String>();

	/**
	 * Returns the live map, so callers that put or remove entries change this object directly.
	 */
	public LinkedHashMap<String, String> getSettings() {
		return settings;
	}

	/**
	 * Stores the given map itself, not a copy.
	 */
	public void setSettings(LinkedHashMap<String, String> settings) {
		this.settings = settings;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaComponentSetting newObject = new MetaComponentSetting();
		// A new map is built so later edits to either object's settings stay separate; names and
		// values are strings, so copying the entries is enough.
		newObject.settings = new LinkedHashMap<String, String>(settings);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaComponentSetting();
	}
}
