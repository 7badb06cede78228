package com.vellelia.yes.mid.redis;

import com.vellelia.yigo.mid.nosql.ConnectionFactory;

/**
 * Connections to Redis, made when {@code Cache} or {@code SessionCache} is {@code redis}.
 * This build ships no Redis client, so choosing it stops the start with this message.
 */
public class RedisConnectionFactory extends ConnectionFactory {

	static final String NO_REDIS = "Redis is not available in this build: set Cache and SessionCache to simple";

	public RedisConnectionFactory() {
		throw new UnsupportedOperationException(NO_REDIS);
	}
}
