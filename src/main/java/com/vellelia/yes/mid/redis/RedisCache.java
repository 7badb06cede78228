package com.vellelia.yes.mid.redis;

import com.vellelia.yes.tools.cache.ICache;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang3.SerializationUtils;

import redis.clients.jedis.util.SafeEncoder;

/**
 * A cache kept in Redis: one hash named as the cache, a field a key, each value serialized as the
 * Java object the caller stores (sessions, lockout infos, client IDs are serializable).
 */
public class RedisCache<T> implements ICache<T> {

	private final RedisConnectionFactory connections;

	private final String name;

	public RedisCache(RedisConnectionFactory connections, String name) {
		this.connections = connections;
		this.name = name;
	}

	public T get(String key) {
		byte[] value = key == null ? null : connections.call(j -> j.hget(SafeEncoder.encode(name), SafeEncoder.encode(key)));
		return value == null ? null : SerializationUtils.<T>deserialize(value);
	}

	public void put(String key, T value) {
		if (value == null)
			remove(key);
		else
			connections.call(j -> j.hset(SafeEncoder.encode(name), SafeEncoder.encode(key), SerializationUtils.serialize((Serializable) value)));
	}

	public void remove(String key) {
		if (key != null)
			connections.call(j -> j.hdel(name, key));
	}

	public boolean contains(String key) {
		return key != null && connections.call(j -> j.hexists(name, key));
	}

	public Set<String> getKeys() {
		return connections.call(j -> j.hkeys(name));
	}
}
