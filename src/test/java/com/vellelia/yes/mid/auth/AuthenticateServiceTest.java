package com.vellelia.yes.mid.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.impl.SchedulerRepository;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.base.ServerSetting;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yes.mid.server.dispatcher.LocalDispatcher;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.mid.validate.QueryValidateImageCmd;
import com.vellelia.yigo.mid.auth.LoginTest;
import com.vellelia.yigo.mid.base.CertificateException;
import com.vellelia.yigo.mid.base.SessionException;

/** The Authenticate service's commands through the dispatcher and session eviction. */
class AuthenticateServiceTest {

	private static Object call(String clientID, String cmd, Object... args) throws Throwable {
		JSONObject parameters = new JSONObject().put("service", "Authenticate").put("cmd", cmd).put("locale", "en-US");
		for (int i = 0; i < args.length; i += 2) {
			parameters.put((String) args[i], args[i + 1]);
		}
		JSONObject call = new JSONObject().put("parameters", parameters);
		if (clientID != null) {
			call.put("clientID", clientID);
		}
		return ((JSONObject) new LocalDispatcher().process(call)).get("data");
	}

	private static String loggedIn(String code) throws Throwable {
		PlatformTestSupport.addOperator(code, "Secret-" + code);
		LoginTest.login("c-" + code, code, "Secret-" + code);
		return "c-" + code;
	}

	@Test
	void loginIsRefusedByTheLicenceCheck() throws Throwable {
		PlatformTestSupport.addOperator("AUTH1", "Secret-1");
		String info = PlatformTestSupport.encrypt("{\"user\":\"AUTH1\",\"password\":\"Secret-1\",\"mode\":1}");
		RuntimeException e = assertThrows(RuntimeException.class, () -> call("c-auth1", "Login", "logininfo", info));
		assertEquals(StringTable.getString(null, "", "InvalidLicense"), e.getMessage());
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
		call(clientID, "SetClusterID", "clusterID", 42);
		assertEquals(42L, SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get(clientID).getClusterID().longValue());
	}

	@Test
	void validateCodeIsGoodForOneRightTry() throws Throwable {
		PlatformTestSupport.start();
		String tmp = (String) call(null, "CreateTempClientID");
		JSONObject image = (JSONObject) call(null, "QueryValidateImage", "tmpclientid", tmp);
		assertEquals(tmp, image.getString("tmpClientID"));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.getString("image")))));
		String code = (String) LoginUtil.getTempSessionInfo(tmp, false).getSessionParas().get(QueryValidateImageCmd.VALIDATE_CODE);
		assertEquals(false, call(null, "CheckValidate", "tmpclientid", "t-other", "validatecode", code));
		assertEquals(true, call(null, "CheckValidate", "tmpclientid", tmp, "validatecode", code.toLowerCase()));
		assertEquals(false, call(null, "CheckValidate", "tmpclientid", tmp, "validatecode", code));
	}

	/** Shipped server.properties: no validate level, no password rule; set here for the test and restored. */
	@Test
	void validateLevelSixLetsOnlyALoginWithItsTicketReachTheLicenceCheck() throws Throwable {
		PlatformTestSupport.addOperator("AUTH8", "Secret-8");
		String tmp = (String) call(null, "CreateTempClientID");
		int ticket = (Integer) call(null, "QueryTicketID", "tmpclientid", tmp);
		Field field = ServerSetting.class.getDeclaredField("validateLevels");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Set<Integer> levels = (Set<Integer>) field.get(ServerSetting.getInstance());
		assertEquals(false, call(null, "ContainsValidateLevel", "ValidateLevel", 6));
		assertEquals("", call(null, "GetPasswordRule"));
		levels.add(6);
		ServerSetting.getInstance().setPasswordRule("[A-Za-z0-9-]{8,}");
		try {
			assertEquals(true, call(null, "ContainsValidateLevel", "ValidateLevel", 6));
			assertEquals("[A-Za-z0-9-]{8,}", call(null, "GetPasswordRule"));
			String login = "{\"user\":\"AUTH8\",\"password\":\"Secret-8\",\"mode\":1,\"ticketid\":";
			String wrong = PlatformTestSupport.encrypt(login + (ticket + 1) + "}"), right = PlatformTestSupport.encrypt(login + ticket + "}");
			assertEquals(8, assertThrows(CertificateException.class, () -> call(null, "Login", "tmpclientid", tmp, "logininfo", wrong)).getCode());
			RuntimeException e = assertThrows(RuntimeException.class, () -> call(null, "Login", "tmpclientid", tmp, "logininfo", right));
			assertEquals(StringTable.getString(null, "", "InvalidLicense"), e.getMessage());
		} finally {
			levels.remove(6);
			ServerSetting.getInstance().setPasswordRule(null);
		}
	}

	/** A certificate made with the JDK's keytool: imported under the shipped CertificatePath, then texts signed with its key. */
	@Test
	void certificateCheckAcceptsOnlyTheUsersSignatureOfItsText() throws Throwable {
		String clientID = loggedIn("AUTH9");
		Path store = Files.createTempDirectory("auth9").resolve("auth9.p12");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
				"-alias", "u", "-keyalg", "EC", "-dname", "CN=AUTH9", "-validity", "2", "-storetype", "PKCS12",
				"-keystore", store.toString(), "-storepass", "secret9").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(store)) {
			keys.load(in, "secret9".toCharArray());
		}
		String cert = Base64.getEncoder().encodeToString(keys.getCertificate("u").getEncoded());
		assertEquals(true, call(clientID, "ImportUserKeyStore", "certificate", cert));
		long userID = ((JSONObject) call(null, "QueryUserInfoByCode", "usercode", "auth9")).getLong("userid");
		assertTrue(new File(SvrInfo.getWorkDir(), "certificate/" + userID + ".cer").isFile());
		Signature signer = Signature.getInstance("SHA256withECDSA");
		signer.initSign((PrivateKey) keys.getKey("u", "secret9".toCharArray()));
		for (boolean right : new boolean[] { true, false }) {
			String text = ((JSONObject) call(null, "CreateTextForCheckCertificate", "tmpclientid", "t-auth9")).getString("text");
			signer.update((right ? text : text + "!").getBytes(StandardCharsets.UTF_8));
			String signed = Base64.getEncoder().encodeToString(signer.sign());
			assertEquals(right, call(null, "CheckCertificate", "tmpclientid", "t-auth9", "userid", userID, "signedstr", signed));
		}
	}

	@Test
	void guestLogoutEndsTheSessionAndThrowSessionInvalidAnswersCode2() throws Throwable {
		String clientID = loggedIn("AUTH10");
		assertEquals(true, call(clientID, "GuestLogout"));
		assertNull(SessionInfoProviderHolder.getProvider(1).getSessionInfoMap().get(clientID));
		assertEquals(2, assertThrows(SessionException.class, () -> call(clientID, "ThrowSessionInvalid")).getCode());
	}

	/** The session job that MidSystemInit.midQuartzStart scheduled, run now instead of in 20 minutes. */
	@Test
	void sessionJobMovesAnIdleSessionToTheOvertimeMap() throws Throwable {
		String aged = loggedIn("AUTH11"), fresh = loggedIn("AUTH12");
		ISessionInfoMap sessions = SessionInfoProviderHolder.getProvider(1).getSessionInfoMap();
		ISessionInfo info = sessions.get(aged);
		info.setLastActiveTime(new Date(System.currentTimeMillis() - 7200 * 1000L));
		sessions.put(aged, info);
		SchedulerRepository.getInstance().lookup("YigoScheduler").triggerJob(JobKey.jobKey("SessionJob", "SessionGroup"));
		for (long end = System.currentTimeMillis() + 10000; sessions.get(aged) != null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		assertNull(sessions.get(aged));
		assertNotNull(SessionInfoProviderHolder.getOvertimeProvider().getSessionInfoMap().get(aged));
		assertEquals(6, assertThrows(SessionException.class, () -> call(aged, "ImportUserKeyStore", "certificate", "x")).getCode());
		assertEquals(false, call(aged, "CheckSession"));
		assertEquals(true, call(fresh, "CheckSession"));
	}
}
