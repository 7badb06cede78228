package com.vellelia.yes.common.struct;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map with String keys compared without regard to case. Keys keep the case they were first put with,
 * so iteration and JSON output show the original names.
 */
public class StringHashMap<V> extends LinkedHashMap<String, V> {
	private static final long serialVersionUID = 1L;

	/** lower-case key to the key as stored */
	private final HashMap<String, String> keyIndex = new HashMap<String, String>();

	public StringHashMap() {
		super();
	}

	public static <V> StringHashMap<V> newInstance() {
		return new StringHashMap<V>();
	}

	private static String lower(Object key) {
		return key == null ? null : key.toString().toLowerCase();
	}

	private Object storedKey(Object key) {
		String stored = keyIndex.get(lower(key));
		return stored != null ? stored : key;
	}

	@Override
	public V get(Object key) {
		return super.get(storedKey(key));
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(storedKey(key));
	}

	@Override
	public V put(String key, V value) {
		String stored = keyIndex.get(lower(key));
		if (stored != null) {
			return super.put(stored, value);
		}
		keyIndex.put(lower(key), key);
		return super.put(key, value);
	}

	@Override
	public void putAll(Map<? extends String, ? extends V> m) {
		for (Map.Entry<? extends String, ? extends V> e : m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public V remove(Object key) {
		Object stored = storedKey(key);
		keyIndex.remove(lower(key));
		return super.remove(stored);
	}

	@Override
	public void clear() {
		keyIndex.clear();
		super.clear();
	}
}
