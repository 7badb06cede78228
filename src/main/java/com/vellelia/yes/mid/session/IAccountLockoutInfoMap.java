package com.vellelia.yes.mid.session;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.SessionException;
import com.vellelia.yigo.mid.connection.IDBManager;

import java.util.Map;
import java.util.Set;

/** Account lockout: failed logins per operator, lock after a threshold, unlock after a duration. */
public interface IAccountLockoutInfoMap {

	void setUserLockInfoIsPersist(Boolean isPersist);

	Boolean getUserLockInfoIsPersist();

	void put(String key, IAccountLockoutInfo info);

	IAccountLockoutInfo get(String key);

	void setAccountLockoutThreshold(int threshold);

	int getAccountLockoutThreshold();

	/** Lock duration in seconds; 0: until unlocked by hand. */
	void setAccountLockoutDuration(int duration);

	/** Throws when the session's operator is locked. */
	void check(DefaultContext context, ISessionInfo sessionInfo) throws SessionException;

	/** Unlocks the session's operator when the lock duration is over. */
	void autoUnlock(DefaultContext context, ISessionInfo sessionInfo) throws SessionException;

	/** Records a login: operation 0 success, 1 failure. */
	int log(DefaultContext context, long operatorID, int mode, int operation) throws SessionException;

	boolean unlock(DefaultContext context, long operatorID);

	boolean autoUnlock(DefaultContext context, long operatorID);

	boolean autoUnlocks(DefaultContext context, IDBManager dbManager, long operatorID);

	int lock(DefaultContext context, long operatorID);

	Set<String> getKeys();

	Map<String, IAccountLockoutInfo> updateAccountLockMap(DefaultContext context);
}
