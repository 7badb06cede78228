package com.vellelia.yes.mid.redis;

import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yigo.cache.CacheFactory;

/**
 * Application caches in Redis (core setting {@code Cache=redis}). This build ships no Redis
 * client, so choosing it stops the start with this message; use {@code Cache=simple}.
 */
public class RedisCacheFactory extends CacheFactory {

	public RedisCacheFactory() {
		throw new UnsupportedOperationException(RedisConnectionFactory.NO_REDIS);
	}

	public <T> ICache<T> createCache(String name) {
		throw new UnsupportedOperationException(RedisConnectionFactory.NO_REDIS);
	}
}
