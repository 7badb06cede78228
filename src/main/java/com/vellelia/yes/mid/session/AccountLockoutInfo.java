/*
 * Serializable lockout record for one operator. It counts failed logins and stores a lock flag and
 * a mode that start as false and 1.
 */
package com.vellelia.yes.mid.session;

import java.io.Serializable;
import java.util.Date;

public class AccountLockoutInfo implements IAccountLockoutInfo, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only recordLoginFailed changes the count, and only upward.
	 */
	private int loginFailedCount = 0;
	private Date lockDate = null;
	private boolean locked = false;
	private int mode = 1;

	public int getLogin_failed_count() {
		return loginFailedCount;
	}

	public Date getLockDate() {
		return lockDate;
	}

	public void recordLoginFailed() {
		loginFailedCount++;
		// Each failure moves the date to now, so it always holds the most recent failure.
		lockDate = new Date();
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
