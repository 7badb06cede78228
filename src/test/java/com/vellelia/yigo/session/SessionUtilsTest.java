package com.vellelia.yigo.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;

/** Logging in from code. */
class SessionUtilsTest {

	@Test
	void loginFromCodeOpensASession() throws Throwable {
		long oid = PlatformTestSupport.addOperator("CODE1", "Secret-c");
		String clientID = SessionUtils.login("job", "CODE1", "Secret-c", SessionUtils.LOGIN_MODE_PC);
		assertTrue(clientID.startsWith("job-"));
		assertEquals(oid, SessionUtils.getLoginSession(clientID).getOperatorID().longValue());
		assertThrows(RuntimeException.class, () -> SessionUtils.login("job", "CODE1", "wrong", SessionUtils.LOGIN_MODE_PC));
	}
}
