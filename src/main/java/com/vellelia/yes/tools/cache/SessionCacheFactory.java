package com.vellelia.yes.tools.cache;

/**
 * Makes the caches that hold session data (session maps, kick records, operator-to-client
 * map). The implementation is chosen at start-up by the core setting {@code SessionCache}.
 */
public abstract class SessionCacheFactory {

	private static SessionCacheFactory instance = null;

	public static SessionCacheFactory getInstance() {
		return instance;
	}

	public static void setInstance(SessionCacheFactory factory) {
		instance = factory;
	}

	/** The cache of the given name; the same name gives the same cache. */
	public abstract <T> ICache<T> createCache(String name);

	/**
	 * Whether the session store is the one at host:port (a licence bound to an
	 * authentication host requires the sessions to be kept there).
	 */
	public abstract boolean check(String host, int port);
}
