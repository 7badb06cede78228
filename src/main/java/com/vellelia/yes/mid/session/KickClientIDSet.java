/*
 * Lazily created singleton over a named ICache of client IDs. Presence of a key is all that
 * matters to callers such as DefaultSessionCheck, which reports code 3 and then removes the entry.
 */
package com.vellelia.yes.mid.session;

import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yes.tools.cache.SessionCacheFactory;

/** The clients whose session was ended because their operator logged in elsewhere. */
public class KickClientIDSet {

	private static KickClientIDSet instance = null;

	/**
	 * The cache is created when the singleton is built, so SessionCacheFactory must be set up
	 * before the first getInstance call.
	 */
	private final ICache<String> cache = SessionCacheFactory.getInstance().createCache("Yes_Session_KickClientID");

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized KickClientIDSet getInstance() {
		if (instance == null)
			instance = new KickClientIDSet();
		return instance;
	}

	public void put(String clientID, String value) {
		cache.put(clientID, value);
	}

	public void remove(String clientID) {
		cache.remove(clientID);
	}

	public boolean contains(String clientID) {
		return cache.contains(clientID);
	}
}
