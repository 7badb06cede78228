package com.vellelia.yigo.mid.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.SessionException;

/** Guest login behind the licence check: a USER_Operator row acting as its operator. */
class GuestLoginTest {

	private static Object guestLogin(String clientID, String user, String password) throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.getEnv().setClientID(clientID);
			Object result = new GuestLogin(user, password, 1, 0L, 0L, "", null, 0L, null, null).doLogin(ctx);
			ctx.commit();
			return result;
		} finally {
			ctx.close();
		}
	}

	@Test
	void guestLogsInAsItsOperator() throws Throwable {
		long operator = PlatformTestSupport.addOperator("GUESTOP", "Secret-op");
		DefaultContext ctx = PlatformTestSupport.newContext();
		long guest = ctx.applyNewOID();
		ctx.getDBManager().execPrepareUpdate("insert into USER_Operator(OID,SOID,Code,Name,Enable,Password,OperatorID) values(?,?,?,?,1,?,?)",
				guest, guest, "GUEST1", "Guest one", PlatformTestSupport.encrypt("Secret-g"), operator);
		ctx.commit();
		ctx.close();

		JSONObject result = (JSONObject) guestLogin("c-guest1", "guest1", "Secret-g");
		assertEquals(guest, result.getLong("UserID"));
		ISessionInfo session = SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get("c-guest1");
		assertEquals(operator, session.getOperatorID().longValue());
		assertEquals(guest, session.getGuestUserID().longValue());
		assertThrows(SessionException.class, () -> guestLogin("c-guest2", "guest1", "Secret-op"));
	}
}
