package com.vellelia.yigo.session;

import com.vellelia.yes.mid.redis.RedisCache;
import com.vellelia.yes.mid.redis.RedisConnectionFactory;
import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yes.tools.cache.SessionCacheFactory;
import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * Session caches in Redis (core setting {@code SessionCache=redis}): every server of a cluster that names
 * the same Redis server (redis.properties, as for the application caches) sees the same sessions. The
 * solution's settings hold nothing of it, so the meta factory the start passes is not read.
 */
public class RedisSessionCacheFactory extends SessionCacheFactory {

	private final RedisConnectionFactory connections = new RedisConnectionFactory();

	public RedisSessionCacheFactory(IMetaFactory metaFactory) {
	}

	public <T> ICache<T> createCache(String name) {
		return new RedisCache<T>(connections, name);
	}

	/** Whether the sessions are kept on the Redis server at host:port. */
	public boolean check(String host, int port) {
		return connections.isAt(host, port);
	}
}
