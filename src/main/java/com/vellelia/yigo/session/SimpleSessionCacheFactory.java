package com.vellelia.yigo.session;

import com.vellelia.yes.mid.simple.SimpleCache;
import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yes.tools.cache.SessionCacheFactory;

import java.util.concurrent.ConcurrentHashMap;

/** Session caches kept in this process (core setting {@code SessionCache=simple}). */
public class SimpleSessionCacheFactory extends SessionCacheFactory {

	private final ConcurrentHashMap<String, ICache<?>> caches = new ConcurrentHashMap<String, ICache<?>>();

	@SuppressWarnings("unchecked")
	public <T> ICache<T> createCache(String name) {
		return (ICache<T>) caches.computeIfAbsent(name, n -> new SimpleCache<T>());
	}

	/** Sessions kept in this process are on no authentication host. */
	public boolean check(String host, int port) {
		return false;
	}
}
