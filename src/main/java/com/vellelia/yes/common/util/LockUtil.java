package com.vellelia.yes.common.util;

import com.vellelia.yes.tools.lock.ILock;
import com.vellelia.yes.tools.lock.LockFactory;

/**
 * Runs an action while holding the lock of a key (metadata loading: one thread loads a form or data
 * object, the others wait and then find it loaded).
 */
public class LockUtil {

	public interface Action<T> {
		public T run() throws Throwable;
	}

	public static <T> T execute(String key, Action<T> action) throws Throwable {
		ILock lock = LockFactory.getInstance();
		lock.lock(key);
		try {
			return action.run();
		} finally {
			lock.unlock(key);
		}
	}
}
