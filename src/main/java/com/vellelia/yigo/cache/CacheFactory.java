package com.vellelia.yigo.cache;

import com.vellelia.yes.tools.cache.ICache;

/**
 * Makes the application caches; the implementation is chosen at start-up by the core
 * setting {@code Cache}.
 */
public abstract class CacheFactory {

	private static CacheFactory instance = null;

	public static CacheFactory getInstance() {
		return instance;
	}

	public static void setInstance(CacheFactory factory) {
		instance = factory;
	}

	/** The cache of the given name; the same name gives the same cache. */
	public abstract <T> ICache<T> createCache(String name);
}
