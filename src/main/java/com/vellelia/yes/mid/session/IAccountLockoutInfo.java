package com.vellelia.yes.mid.session;

import java.util.Date;

/** Failed logins of one operator and whether they locked the account. */
public interface IAccountLockoutInfo {

	int getLogin_failed_count();

	/** Time of the last failed login, which is the lock time once the account is locked. */
	Date getLockDate();

	void recordLoginFailed();

	void setLocked(boolean locked);

	void setMode(int mode);
}
