package com.vellelia.yes.tools.cache;

import java.util.Set;

/**
 * A named key/value cache. Both the application caches ({@code yigo.cache.CacheFactory})
 * and the session caches ({@link SessionCacheFactory}) hand these out.
 */
public interface ICache<T> {

	T get(String key);

	void put(String key, T value);

	void remove(String key);

	boolean contains(String key);

	Set<String> getKeys();
}
