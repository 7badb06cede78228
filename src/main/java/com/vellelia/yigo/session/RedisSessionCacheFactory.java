package com.vellelia.yigo.session;

import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yes.tools.cache.SessionCacheFactory;
import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * Session caches in Redis (core setting {@code SessionCache=redis}). This build ships no
 * Redis client, so choosing it stops the start with this message; use {@code simple}.
 */
public class RedisSessionCacheFactory extends SessionCacheFactory {

	private static final String NO_REDIS = "Redis is not available in this build: set SessionCache to simple";

	public RedisSessionCacheFactory(IMetaFactory metaFactory) {
		throw new UnsupportedOperationException(NO_REDIS);
	}

	public <T> ICache<T> createCache(String name) {
		throw new UnsupportedOperationException(NO_REDIS);
	}

	public boolean check(String host, int port) {
		throw new UnsupportedOperationException(NO_REDIS);
	}
}
