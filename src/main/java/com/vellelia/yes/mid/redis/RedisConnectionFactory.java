package com.vellelia.yes.mid.redis;

import com.vellelia.yes.mid.util.PropertyUtil;
import com.vellelia.yigo.mid.nosql.ConnectionFactory;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.function.Function;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Connections to Redis, made when {@code Cache} or {@code SessionCache} is {@code redis}: to the server
 * that {@code redis.properties} beside {@code core.properties} names ({@code Host}, {@code Port}; without
 * the file localhost:6379). The Redis cache factories make their own, so that they need not wait for
 * the one the start registers after them.
 */
public class RedisConnectionFactory extends ConnectionFactory {

	private final String host;

	private final int port;

	private final JedisPool pool;

	public RedisConnectionFactory() {
		Properties settings = new Properties();
		try (FileInputStream is = PropertyUtil.readProperties("redis.properties")) {
			if (is != null)
				settings.load(is);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
		host = settings.getProperty("Host", "localhost").trim();
		port = Integer.parseInt(settings.getProperty("Port", "6379").trim());
		pool = new JedisPool(host, port);
	}

	/** Whether these are connections to the server at host:port. */
	public boolean isAt(String host, int port) {
		return this.host.equalsIgnoreCase(host) && this.port == port;
	}

	/** Runs the command on a connection of the pool. */
	public <R> R call(Function<Jedis, R> command) {
		try (Jedis jedis = pool.getResource()) {
			return command.apply(jedis);
		}
	}
}
