package com.vellelia.yes.mid.session;

/** Holds the account lockout map; made on first use, after the cache factory is set. */
public class AccountLockoutInfoProvider {

	private static final AccountLockoutInfoProvider instance = new AccountLockoutInfoProvider();

	private IAccountLockoutInfoMap map = null;

	public static AccountLockoutInfoProvider getInstance() {
		return instance;
	}

	public synchronized IAccountLockoutInfoMap getAccountLockoutInfoMap() {
		if (map == null) {
			map = new AccountLockoutInfoMap();
			map.setUserLockInfoIsPersist(false);
		}
		return map;
	}
}
