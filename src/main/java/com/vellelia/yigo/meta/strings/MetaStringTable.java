package com.vellelia.yigo.meta.strings;

import com.vellelia.yigo.meta.factory.IMetaFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Translated strings: language, then group (e.g. a parent key, "DataObj", "DataObj_Column"), then key.
 */
public class MetaStringTable implements Serializable {
	private static final long serialVersionUID = 1L;

	private HashMap<String, HashMap<String, HashMap<String, String>>> langMap = new HashMap<String, HashMap<String, HashMap<String, String>>>();

	public void put(String lang, String group, String key, String value) {
		langMap.computeIfAbsent(lang, l -> new HashMap<String, HashMap<String, String>>())
				.computeIfAbsent(group, g -> new HashMap<String, String>()).put(key, value);
	}

	/** The string of key in group for lang, or null. */
	public String getString(String lang, String group, String key) {
		HashMap<String, HashMap<String, String>> groups = langMap.get(lang);
		HashMap<String, String> strings = groups == null ? null : groups.get(group);
		return strings == null ? null : strings.get(key);
	}

	public boolean containsLang(String lang) {
		return langMap.containsKey(lang);
	}

	/** Takes the strings of lang from the i18n resources of the form (the factory's form strings). */
	public void load(String lang, IMetaFactory metaFactory, String projectKey, String formKey) throws Throwable {
		HashMap<String, HashMap<String, String>> groups = langMap.computeIfAbsent(lang,
				l -> new HashMap<String, HashMap<String, String>>());
		MetaStringTable formStrings = metaFactory.getFormStrings(formKey);
		HashMap<String, HashMap<String, String>> source = formStrings == null ? null : formStrings.langMap.get(lang);
		if (source != null) {
			for (Map.Entry<String, HashMap<String, String>> e : source.entrySet()) {
				groups.computeIfAbsent(e.getKey(), g -> new HashMap<String, String>()).putAll(e.getValue());
			}
		}
	}
}
