/*
 * Cache factory that keeps every named cache in one process-wide map of SimpleCache instances.
 */
package com.vellelia.yes.mid.simple;

import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yigo.cache.CacheFactory;

import java.util.concurrent.ConcurrentHashMap;

/** Application caches kept in this process (core setting {@code Cache=simple}). */
public class SimpleCacheFactory extends CacheFactory {

	private final ConcurrentHashMap<String, ICache<?>> caches = new ConcurrentHashMap<String, ICache<?>>();

	@SuppressWarnings("unchecked")
	public <T> ICache<T> createCache(String name) {
		// computeIfAbsent is atomic, so every caller of one name gets the same instance. The type
		// is unchecked, so users of a name must agree on T.
		return (ICache<T>) caches.computeIfAbsent(name, n -> new SimpleCache<T>());
	}
}
