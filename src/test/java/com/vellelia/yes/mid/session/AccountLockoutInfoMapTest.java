package com.vellelia.yes.mid.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yes.mid.simple.SimpleCacheFactory;
import com.vellelia.yigo.cache.CacheFactory;
import com.vellelia.yigo.eap.EapTestSupport;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.mid.auth.LoginTest;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.SessionException;

/** Account lockout after failed logins, with the shipped setting (5 failures, 1800 s). */
class AccountLockoutInfoMapTest {

	private static IAccountLockoutInfoMap map() throws Throwable {
		PlatformTestSupport.start();
		return AccountLockoutInfoProvider.getInstance().getAccountLockoutInfoMap();
	}

	/** Fails the login threshold times, then checks that even the right password is refused as locked. */
	private static void lockOut(String code) throws Throwable {
		for (int i = 0; i < map().getAccountLockoutThreshold(); i++) {
			assertEquals(1, assertThrows(SessionException.class, () -> LoginTest.login("c-" + code, code, "wrong")).getCode());
		}
		assertEquals(4, assertThrows(SessionException.class, () -> LoginTest.login("c-" + code, code, "Secret-l")).getCode());
	}

	@Test
	void failedLoginsLockTheAccountUntilUnlocked() throws Throwable {
		assertEquals(5, map().getAccountLockoutThreshold());
		long oid = PlatformTestSupport.addOperator("LOCK1", "Secret-l");
		lockOut("LOCK1");
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			assertTrue(map().unlock(ctx, oid));
		} finally {
			ctx.close();
		}
		assertEquals(oid, LoginTest.login("c-LOCK1", "LOCK1", "Secret-l").getLong("UserID"));
	}

	@Test
	void lockEndsAfterItsDuration() throws Throwable {
		PlatformTestSupport.addOperator("LOCK2", "Secret-l");
		map().setAccountLockoutDuration(1);
		try {
			lockOut("LOCK2");
			Thread.sleep(1100);
			LoginTest.login("c-LOCK2", "LOCK2", "Secret-l");
		} finally {
			map().setAccountLockoutDuration(MetaFactory.getGlobalInstance().getSetting().getSession().getAccountLockoutDuration());
		}
	}

	/**
	 * With UserLockInfoIsPersist (shipped false, set here) the lock is stored in SYS_Operator and logged as a YBS_DataLog
	 * document; its save goes through the data object's document IO, pointed here behind the licence check.
	 */
	@Test
	void savedLockIsLoggedAndOutlivesTheCache() throws Throwable {
		long oid = PlatformTestSupport.addOperator("LOCK3", "Secret-l");
		DefaultContext ctx = PlatformTestSupport.newContext();
		map().setUserLockInfoIsPersist(true);
		EapTestSupport.behindLicence(ctx, true, "YBS_DataLog");
		try {
			lockOut("LOCK3");
			assertEquals("true", EapTestSupport.query(ctx, "select Locked from SYS_Operator where OID=?", oid).getString(0, "Locked"));
			assertEquals(1, EapTestSupport.query(ctx, "select OID from YBS_DataLogHead where DocID=? and OptKey='LockedOpt'", oid).size());
			CacheFactory shared = CacheFactory.getInstance();
			CacheFactory.setInstance(new SimpleCacheFactory()); // a restart: the lock is no more in the cache
			AccountLockoutInfoMap restarted = new AccountLockoutInfoMap();
			CacheFactory.setInstance(shared);
			restarted.setAccountLockoutThreshold(5);
			restarted.setAccountLockoutDuration(1800);
			restarted.setUserLockInfoIsPersist(true);
			SessionInfo session = new SessionInfo();
			session.setOperatorID(oid);
			RuntimeException e = assertThrows(RuntimeException.class, () -> restarted.check(ctx, session));
			assertEquals(SessionException.formatMessage(ctx.getEnv(), 4), e.getMessage());
		} finally {
			map().setUserLockInfoIsPersist(false);
			EapTestSupport.behindLicence(ctx, false, "YBS_DataLog");
			ctx.close();
		}
	}
}
