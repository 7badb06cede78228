package com.vellelia.yes.tools.lock;

/**
 * A lock service by key (LOCKIMPL names a cluster-wide implementation). lock and unlock are called in
 * pairs by the same thread.
 */
public interface ILock {
	public void lock(String key) throws Throwable;

	public void unlock(String key) throws Throwable;
}
