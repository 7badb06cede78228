package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

import java.util.LinkedHashMap;

/**
 * A free setting of setting.xml: an element whose tag is the key, its values given as attributes or as
 * child elements with text, e.g. &lt;MetaFormExtendProcessor&gt;&lt;Impl&gt;a.B&lt;/Impl&gt;&lt;/MetaFormExtendProcessor&gt;.
 */
public class MetaSimpleSetting extends LeafKeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";

	private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	@Override
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/** The value of name, or null. */
	public String get(String name) {
		return values.get(name);
	}

	public void put(String name, String value) {
		values.put(name, value);
	}

	public LinkedHashMap<String, String> getValues() {
		return values;
	}

	@Override
	public String getTagName() {
		return key;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaSimpleSetting newObject = new MetaSimpleSetting();
		newObject.setKey(key);
		newObject.values = new LinkedHashMap<String, String>(values);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSimpleSetting();
	}
}
