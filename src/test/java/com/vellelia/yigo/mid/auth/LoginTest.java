package com.vellelia.yigo.mid.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.session.DefaultSessionCheck;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.LoginInfo;
import com.vellelia.yigo.mid.base.SessionException;

/** Login behind the licence check: against SYS_Operator, with the stored password RSA-encrypted. */
public class LoginTest {

	/** Logs the operator in as client clientID (PC mode); the caller asserts the outcome. */
	public static JSONObject login(String clientID, String code, String password) throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.getEnv().setClientID(clientID);
			JSONObject result = new Login(new LoginInfo(code, password, -1L, 1, "", null)).doLogin(ctx);
			ctx.commit();
			return result;
		} finally {
			ctx.close();
		}
	}

	@Test
	void rightPasswordOpensASession() throws Throwable {
		long oid = PlatformTestSupport.addOperator("LOGIN1", "Secret-1");
		JSONObject result = login("c-login1", "login1", "Secret-1");
		assertEquals(oid, result.getLong("UserID"));
		assertEquals("LOGIN1 name", result.getString("Name"));
		ISessionInfo session = SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get("c-login1");
		assertEquals(oid, session.getOperatorID().longValue());
	}

	@Test
	void wrongPasswordOrUnknownUserIsRefused() throws Throwable {
		PlatformTestSupport.addOperator("LOGIN2", "Secret-2");
		SessionException e = assertThrows(SessionException.class, () -> login("c-login2", "LOGIN2", "Secret-x"));
		assertEquals(1, e.getCode());
		assertThrows(SessionException.class, () -> login("c-login2", "nobody", "Secret-2"));
		assertNull(SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get("c-login2"));
	}

	@Test
	void aSecondLoginKicksTheFirstSession() throws Throwable {
		PlatformTestSupport.addOperator("LOGIN3", "Secret-3");
		login("c-login3a", "LOGIN3", "Secret-3");
		login("c-login3b", "LOGIN3", "Secret-3");
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.getEnv().setClientID("c-login3a");
			ctx.getEnv().setMode(1);
			SessionException e = assertThrows(SessionException.class, () -> new DefaultSessionCheck().check(ctx.getVE(), ctx.getEnv()));
			assertEquals(3, e.getCode());
		} finally {
			ctx.close();
		}
	}
}
