/*
 * Owns one SimpleSessionInfoMap over a cache that SessionCacheFactory creates under a name. The
 * no-argument constructor uses Yes_Session_Simple, and subclasses pass their own name, so each
 * provider kind gets a separate session store.
 */
package com.vellelia.yes.mid.auth.cache.simple;

import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.tools.cache.SessionCacheFactory;

/** The PC sessions, kept in the session cache factory's cache. */
public class SimpleSessionInfoProvider implements ISessionInfoProvider {

	private final ISessionInfoMap sessionInfoMap;

	public SimpleSessionInfoProvider() {
		this("Yes_Session_Simple");
	}

	protected SimpleSessionInfoProvider(String cacheName) {
		this.sessionInfoMap = new SimpleSessionInfoMap(SessionCacheFactory.getInstance().<ISessionInfo>createCache(cacheName));
	}

	public ISessionInfoMap getSessionInfoMap() {
		return sessionInfoMap;
	}
}
