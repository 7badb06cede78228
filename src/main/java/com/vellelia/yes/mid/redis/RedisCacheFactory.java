package com.vellelia.yes.mid.redis;

import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yigo.cache.CacheFactory;

/** Application caches in Redis (core setting {@code Cache=redis}), on the server redis.properties names. */
public class RedisCacheFactory extends CacheFactory {

	private final RedisConnectionFactory connections = new RedisConnectionFactory();

	public <T> ICache<T> createCache(String name) {
		return new RedisCache<T>(connections, name);
	}
}
