/*
 * Implements ICache in memory with a ConcurrentHashMap. The methods guard against nulls, because
 * that map rejects null keys and values.
 */
package com.vellelia.yes.mid.simple;

import com.vellelia.yes.tools.cache.ICache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** In-process cache over a concurrent map. */
public class SimpleCache<T> implements ICache<T> {

	private final ConcurrentHashMap<String, T> map = new ConcurrentHashMap<String, T>();

	public T get(String key) {
		// A null key gives null instead of the map's NullPointerException.
		return key == null ? null : map.get(key);
	}

	public void put(String key, T value) {
		// Storing null removes the key. A null key with a non-null value still throws from the
		// map.
		if (value == null)
			map.remove(key);
		else
			map.put(key, value);
	}

	public void remove(String key) {
		if (key != null)
			map.remove(key);
	}

	public boolean contains(String key) {
		return key != null && map.containsKey(key);
	}

	public Set<String> getKeys() {
		// Returns a snapshot copy of the keys, so later puts and removes don't change it.
		return new HashSet<String>(map.keySet());
	}
}
