/*
 * Wraps an ICache of sessions keyed by client ID. get, put and remove go straight to the cache,
 * while isExpired and evictExpired apply the idle timeout on top. Expired entries leave the cache
 * here only when evictExpired is called.
 */
package com.vellelia.yes.mid.auth.cache.simple;

import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.tools.cache.ICache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Sessions kept in a session cache, expiring after an idle timeout. */
public class SimpleSessionInfoMap implements ISessionInfoMap {

	private final ICache<ISessionInfo> cache;

	/**
	 * In seconds; 0 or less turns expiry off.
	 */
	private long timeout = 3600;

	public SimpleSessionInfoMap(ICache<ISessionInfo> cache) {
		this.cache = cache;
	}

	public ISessionInfo get(String clientID) {
		return cache.get(clientID);
	}

	public void put(String clientID, ISessionInfo info) {
		cache.put(clientID, info);
	}

	public void remove(String clientID) {
		cache.remove(clientID);
	}

	public int size() {
		return cache.getKeys().size();
	}

	public void setTimeout(long seconds) {
		this.timeout = seconds;
	}

	public boolean isExpired(ISessionInfo info) {
		Date last = info.getLastActiveTime() != null ? info.getLastActiveTime() : info.getLoginTime();
		// Example: with 3600 s, a session last active 3,600,001 ms ago is expired, while one
		// exactly 3,600,000 ms ago is not.
		return timeout > 0 && last != null && System.currentTimeMillis() - last.getTime() > timeout * 1000L;
	}

	public List<ISessionInfo> evictExpired() {
		List<ISessionInfo> evicted = new ArrayList<ISessionInfo>();
		// An entry that is gone by the time of the get is skipped, not evicted.
		for (String clientID : cache.getKeys()) {
			ISessionInfo info = cache.get(clientID);
			if (info != null && isExpired(info)) {
				cache.remove(clientID);
				evicted.add(info);
			}
		}
		return evicted;
	}
}
