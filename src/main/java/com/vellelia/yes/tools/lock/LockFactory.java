package com.vellelia.yes.tools.lock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holder of the lock service; without LOCKIMPL, locks are local to this process (reentrant, per key).
 */
public class LockFactory {
	private static volatile ILock instance = new ILock() {
		private final ConcurrentHashMap<String, ReentrantLock> locks = new ConcurrentHashMap<String, ReentrantLock>();

		@Override
		public void lock(String key) {
			locks.computeIfAbsent(key, k -> new ReentrantLock()).lock();
		}

		@Override
		public void unlock(String key) {
			ReentrantLock lock = locks.get(key);
			if (lock != null && lock.isHeldByCurrentThread()) {
				lock.unlock();
			}
		}
	};

	public static ILock getInstance() {
		return instance;
	}

	public static void setInstance(ILock lock) {
		instance = lock;
	}
}
