/*
 * Sends commands to the Authenticate service through a LocalDispatcher on the platform that
 * PlatformTestSupport starts. Each test adds its own operator with a distinct code, because the
 * in-memory database and the session map are shared by the whole run. Login and guest login are
 * expected to fail with the licence message. The other tests first log in through LoginTest, then
 * inspect the session map of the provider with id 1.
 */
package com.vellelia.yes.mid.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yes.mid.server.dispatcher.LocalDispatcher;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.mid.auth.LoginTest;

/** The Authenticate service's commands through the dispatcher (jobs A1–A5). */
class AuthenticateServiceTest {

	/**
	 * The args are key and value pairs added to the parameters, e.g. call(id, "SetClusterID",
	 * "clusterID", 42) adds clusterID:42. An odd count fails at args[i + 1]. The result is the
	 * data field of the dispatcher's reply.
	 */
	private static Object call(String clientID, String cmd, Object... args) throws Throwable {
		JSONObject parameters = new JSONObject().put("service", "Authenticate").put("cmd", cmd).put("locale", "en-US");
		for (int i = 0; i < args.length; i += 2) {
			parameters.put((String) args[i], args[i + 1]);
		}
		JSONObject call = new JSONObject().put("parameters", parameters);
		// A null clientID leaves the field out entirely, as guest login does.
		if (clientID != null) {
			call.put("clientID", clientID);
		}
		return ((JSONObject) new LocalDispatcher().process(call)).get("data");
	}

	/**
	 * Creates the operator with password "Secret-" plus its code and logs it in under client id
	 * "c-" plus its code, e.g. AUTH3 gives client c-AUTH3 with password Secret-AUTH3.
	 */
	private static String loggedIn(String code) throws Throwable {
		PlatformTestSupport.addOperator(code, "Secret-" + code);
		LoginTest.login("c-" + code, code, "Secret-" + code);
		return "c-" + code;
	}

	@Test
	void loginIsRefusedByTheLicenceCheck() throws Throwable {
		PlatformTestSupport.addOperator("AUTH1", "Secret-1");
		// The login info is JSON RSA-encrypted with the shipped key's public half, as a client
		// sends it.
		String info = PlatformTestSupport.encrypt("{\"user\":\"AUTH1\",\"password\":\"Secret-1\",\"mode\":1}");
		RuntimeException e = assertThrows(RuntimeException.class, () -> call("c-auth1", "Login", "logininfo", info));
		assertEquals(StringTable.getString(null, "", "InvalidLicense"), e.getMessage());
		// A refused login leaves no session under that client id.
		assertNull(SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get("c-auth1"));
	}

	@Test
	void guestLoginIsRefusedByTheLicenceCheck() throws Throwable {
		String info = PlatformTestSupport.encrypt("{\"user\":\"GUEST1\",\"password\":\"Secret-1\",\"mode\":1}");
		RuntimeException e = assertThrows(RuntimeException.class, () -> call(null, "GuestLogin", "logininfo", info));
		assertEquals(StringTable.getString(null, "", "InvalidLicense"), e.getMessage());
	}

	@Test
	void checkSessionTellsALiveSessionFromADeadOne() throws Throwable {
		String clientID = loggedIn("AUTH3");
		assertEquals(true, call(clientID, "CheckSession"));
		// An unknown client id answers false rather than raising an error.
		assertEquals(false, call("c-no-such-session", "CheckSession"));
	}

	@Test
	void logoutEndsTheSession() throws Throwable {
		String clientID = loggedIn("AUTH2");
		assertEquals(true, call(clientID, "Logout"));
		assertNull(SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get(clientID));
		assertEquals(false, call(clientID, "CheckSession"));
	}

	@Test
	void setClusterIDSetsTheSessionsCluster() throws Throwable {
		String clientID = loggedIn("AUTH5");
		// 42 goes in as an Integer, but the session keeps the cluster id as a Long, hence the
		// longValue comparison.
		call(clientID, "SetClusterID", "clusterID", 42);
		assertEquals(42L, SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get(clientID).getClusterID().longValue());
	}
}
