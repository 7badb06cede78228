/*
 * Process-wide holder of one ConnectionFactory, installed by setInstance.
 */
package com.vellelia.yigo.mid.nosql;

/**
 * NoSQL(Redis)连接的工厂，缓存用redis时启动登记。
 */
public class ConnectionFactory {
	/**
	 * Null until setInstance is called, so getInstance returns null before then.
	 */
	private static ConnectionFactory instance = null;

	public static ConnectionFactory getInstance() {
		return instance;
	}

	public static void setInstance(ConnectionFactory factory) {
		instance = factory;
	}
}
