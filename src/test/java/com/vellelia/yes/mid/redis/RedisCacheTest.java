package com.vellelia.yes.mid.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

import com.vellelia.yes.init.MidSystemInit;
import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.scheduler.job.EvictExpiredSessionJob;
import com.vellelia.yes.mid.server.web.YigoServer;
import com.vellelia.yes.mid.session.AccountLockoutInfoMap;
import com.vellelia.yes.mid.session.AccountLockoutInfoProvider;
import com.vellelia.yes.mid.session.IAccountLockoutInfo;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.KickClientIDSet;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yigo.cache.CacheFactory;
import com.vellelia.yigo.commons.slnbase.service.right.excel.utils.RightsDataUtil;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.SessionException;
import com.vellelia.yigo.mid.util.ContextBuilder;
import com.vellelia.yigo.session.RedisSessionCacheFactory;
import com.vellelia.yigo.session.SessionUtils;

/**
 * With Cache=redis and SessionCache=redis the start keeps caches and sessions in Redis, here a
 * redis-server of the test's own on a free loopback port (the test is skipped where none is installed).
 */
class RedisCacheTest {

	private static int port;
	private static long operator;
	private static Process redis;
	private static Path settings;
	private static byte[] shippedSettings;
	private static Object[] simple; // what the start with Redis replaces in the platform the other tests share
	private static Field lockoutMap;
	private static ConfigurableApplicationContext app;

	@BeforeAll
	static void start() throws Throwable {
		assumeTrue(Stream.of(System.getenv("PATH").split(File.pathSeparator)).anyMatch(d -> new File(d, "redis-server").canExecute()));
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		redis = new ProcessBuilder("redis-server", "--port", "" + port, "--bind", "127.0.0.1", "--save", "", "--appendonly", "no")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		operator = PlatformTestSupport.addOperator("REDIS1", "Secret-r"); // PlatformTestSupport's calls set back the simple sessions
		KickClientIDSet.getInstance(); // made once, on the simple session cache, for the other tests
		lockoutMap = AccountLockoutInfoProvider.class.getDeclaredField("map");
		lockoutMap.setAccessible(true);
		simple = new Object[] { CacheFactory.getInstance(), SessionInfoProviderHolder.getMobileProvider(), SessionInfoProviderHolder.getTempProvider(),
				SessionInfoProviderHolder.getOvertimeProvider(), lockoutMap.get(AccountLockoutInfoProvider.getInstance()) };
		lockoutMap.set(AccountLockoutInfoProvider.getInstance(), null); // the start makes it on the cache factory it sets
		settings = Path.of(SvrInfo.getWorkDir(), "redis.properties");
		shippedSettings = Files.readAllBytes(settings);
		Files.writeString(settings, "Host=127.0.0.1\nPort=" + port + "\n");
		for (int i = 0; !"PONG".equals(ping()); i++) {
			assertTrue(i < 100, "redis-server does not answer");
			Thread.sleep(50);
		}
		// the start's cache steps (MidSystemInit) with Cache=redis and SessionCache=redis, then the web server
		IMetaFactory metaFactory = MetaFactory.getGlobalInstance();
		new MidSystemInit() {
			{
				initCacheFactory("redis", metaFactory);
				initSessionCacheFactory("redis", metaFactory);
				initSessionCacheInfo(metaFactory);
				initAccountLockoutInfo(metaFactory);
			}
		};
		app = SpringApplication.run(YigoServer.class, "--server.port=0");
	}

	private static String ping() {
		try {
			return new RedisConnectionFactory().call(j -> j.ping());
		} catch (RuntimeException e) {
			return null;
		}
	}

	@AfterAll
	static void stop() throws Throwable {
		if (app != null)
			app.close();
		if (simple != null) {
			CacheFactory.setInstance((CacheFactory) simple[0]);
			SessionInfoProviderHolder.setMobileInstance((ISessionInfoProvider) simple[1]);
			SessionInfoProviderHolder.setTempInstance((ISessionInfoProvider) simple[2]);
			SessionInfoProviderHolder.setOvertimeInstance((ISessionInfoProvider) simple[3]);
			lockoutMap.set(AccountLockoutInfoProvider.getInstance(), simple[4]);
			Files.write(settings, shippedSettings);
			PlatformTestSupport.start(); // sets back the simple sessions and session cache factory
		}
		if (redis != null)
			redis.destroy();
	}

	/** Service call Authenticate cmd over HTTP as the client of clientID; the data of the answer. */
	private static Object authenticate(String cmd, String clientID) throws Throwable {
		int webPort = ((ServletWebServerApplicationContext) app).getWebServer().getPort();
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + webPort + YigoServer.SERVICE_PATH).openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(("service=Authenticate&cmd=" + cmd + "&locale=en-US&clientID=" + clientID).getBytes(StandardCharsets.UTF_8));
		return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).opt("data");
	}

	/** The code of the SessionException that refuses the login of REDIS1 with password. */
	private static int refused(String password) {
		Throwable e = assertThrows(RuntimeException.class, () -> SessionUtils.login("redis", "REDIS1", password, SessionUtils.LOGIN_MODE_PC));
		return ((SessionException) e.getCause().getCause()).getCode();
	}

	@Test
	void sessionsAndLockoutsLiveInRedis() throws Throwable {
		// another server of the cluster, on the same Redis
		RedisSessionCacheFactory other = new RedisSessionCacheFactory(null);
		ICache<ISessionInfo> sessions = other.createCache("Yes_Session_Simple");
		assertTrue(other.check("127.0.0.1", port));
		assertFalse(other.check("127.0.0.1", port + 1));

		String clientID = SessionUtils.login("redis", "REDIS1", "Secret-r", SessionUtils.LOGIN_MODE_PC);
		assertEquals(true, authenticate("CheckSession", clientID));
		assertEquals(operator, sessions.get(clientID).getOperatorID().longValue());

		// the default roles and position set on the session reach Redis
		DefaultContext ctx = ContextBuilder.create();
		try {
			ctx.getEnv().setClientID(clientID);
			RightsDataUtil.setOperatorDefaultRoles(ctx, ctx.getEnv(), new ArrayList<Long>(List.of(7001L)));
			ctx.getDBManager().execPrepareUpdate("insert into ZSJ_OrganizationUnitHead (OID,ParentID,Name,OrganizationType,Enable,ModifyTime) values (?,?,?,?,1,?)",
					7002L, 0L, "Redis corp", "1", new Timestamp(System.currentTimeMillis()));
			RightsDataUtil.setOperatorDefaultPosition(ctx, ctx.getEnv(), 7002L);
		} finally {
			ctx.rollback();
			ctx.close();
		}
		assertEquals(List.of(7001L), sessions.get(clientID).getRoleIDList());
		assertEquals("Redis corp", sessions.get(clientID).getSessionParas().get("CORPNAME"));

		// logout removes it
		authenticate("Logout", clientID);
		assertNull(sessions.get(clientID));
		assertEquals(false, authenticate("CheckSession", clientID));

		// a session idle past the timeout goes to the overtime sessions on the eviction job's run
		String aged = SessionUtils.login("redis", "REDIS1", "Secret-r", SessionUtils.LOGIN_MODE_PC);
		ISessionInfo info = sessions.get(aged);
		info.setLastActiveTime(new Date(System.currentTimeMillis() - 7200 * 1000L));
		sessions.put(aged, info);
		new EvictExpiredSessionJob().execute(null);
		assertFalse(sessions.contains(aged));
		assertTrue(other.createCache("Yes_Session_Overtime").contains(aged));

		// failed logins count and lock the account in Redis
		for (int i = 0; i < 5; i++) {
			assertEquals(1, refused("wrong"));
		}
		IAccountLockoutInfo lockout = new RedisCacheFactory().<IAccountLockoutInfo>createCache(AccountLockoutInfoMap.ACCOUNT_LOCKOUT_CACHE).get("" + operator);
		assertEquals(5, lockout.getLogin_failed_count());
		assertEquals(4, refused("Secret-r"));
	}
}
