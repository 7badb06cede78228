package com.vellelia.yigo.common.i18n;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Localized texts kept as UTF-8 properties beside an anchor class: {@code <Anchor>_<locale>.properties}
 * (e.g. StringTable_zh-CN.properties), then {@code <Anchor>_<language>.properties}, then
 * {@code <Anchor>.properties}. A text is looked up as {@code <group>.<key>}, then {@code <key>}; a missing
 * text yields the key itself.
 */
public class LocaleStringTable {
	private final Class<?> anchor;
	private final ConcurrentHashMap<String, Properties> tables = new ConcurrentHashMap<String, Properties>();

	public LocaleStringTable(Class<?> anchor) {
		this.anchor = anchor;
	}

	public String getString(ILocale locale, String group, String key) {
		String loc = locale == null ? null : locale.getLocale();
		String value = null;
		if (loc != null && !loc.isEmpty()) {
			value = lookup(load("_" + loc), group, key);
			int i = loc.indexOf('-') >= 0 ? loc.indexOf('-') : loc.indexOf('_');
			if (value == null && i > 0) {
				value = lookup(load("_" + loc.substring(0, i)), group, key);
			}
		}
		if (value == null) {
			value = lookup(load(""), group, key);
		}
		return value != null ? value : key;
	}

	private static String lookup(Properties p, String group, String key) {
		String value = null;
		if (group != null && !group.isEmpty()) {
			value = p.getProperty(group + "." + key);
		}
		return value != null ? value : p.getProperty(key);
	}

	private Properties load(String suffix) {
		Properties p = tables.get(suffix);
		if (p == null) {
			p = new Properties();
			InputStream in = anchor.getResourceAsStream(anchor.getSimpleName() + suffix + ".properties");
			if (in != null) {
				try {
					try {
						p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
					} finally {
						in.close();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			tables.put(suffix, p);
		}
		return p;
	}
}
