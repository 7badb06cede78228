package com.vellelia.yes.mid.server.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.server.dispatcher.LocalDispatcher;
import com.vellelia.yes.view.proxy.Request;
import com.vellelia.yigo.meta.repo.MetaRepoReader;
import com.vellelia.yigo.common.exception.GeneralException;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.session.SessionUtils;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.document.DocumentUtil;

/** The program started as YigoServer.main starts it, on a random port. */
class YigoServerTest {

	private static ConfigurableApplicationContext app;
	private static String base;

	@BeforeAll
	static void start() throws Throwable {
		PlatformTestSupport.start();
		// a page (test resources' static/ux-page.html) whose reference to the login CSS gets a version
		String css = "yesui/dist/css/default/login.css", ref = "--yigo.server.static-references[0].";
		app = SpringApplication.run(YigoServer.class, "--server.port=0", ref + "url=/ux-page.html",
				ref + "resouce-locations=classpath:/static/ux-page.html",
				ref + "reference-mapping[" + css + "]=classpath:/override-yigo-webapps/yigo/" + css);
		base = "http://localhost:" + ((ServletWebServerApplicationContext) app).getWebServer().getPort();
	}

	@AfterAll
	static void stop() {
		app.close();
	}

	private static HttpURLConnection post(String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + YigoServer.SERVICE_PATH).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return conn;
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream is = in) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** 001's client call to the running server, as the client of clientID (null: none). */
	private static Object call(String clientID, Object[][] paras) throws Throwable {
		Env env = new Env();
		env.setLanguage("en");
		env.setCountry("US");
		env.setClientID(clientID);
		return new Request(base + YigoServer.SERVICE_PATH, env).doRequest(paras);
	}

	private static String loggedIn(String code) throws Throwable {
		PlatformTestSupport.addOperator(code, "Secret-" + code);
		return SessionUtils.login("web", code, "Secret-" + code, SessionUtils.LOGIN_MODE_PC);
	}

	@Test
	void serviceCallThroughTheLocalDispatcher() throws Throwable {
		JSONObject call = new JSONObject().put("parameters",
				new JSONObject().put("service", "Authenticate").put("cmd", "CheckSession").put("locale", "en-US"));
		JSONObject result = (JSONObject) new LocalDispatcher().process(call);
		assertEquals(false, result.get("data"));
	}

	@Test
	void serviceCallOverHttp() throws Throwable {
		HttpURLConnection conn = post("service=Authenticate&cmd=CheckSession&locale=en-US");
		assertEquals(200, conn.getResponseCode());
		assertEquals(false, new JSONObject(read(conn.getInputStream())).get("data"));
		assertEquals(200, post("service=Authenticate&cmd=CheckSession&locale=en").getResponseCode(), "a locale without a country");
	}

	@Test
	void unknownServiceAnswersAnError() throws Throwable {
		HttpURLConnection conn = post("service=NoSuchService&cmd=Any&locale=en-US");
		assertEquals(500, conn.getResponseCode());
		JSONObject error = new JSONObject(read(conn.getErrorStream())).getJSONObject("error");
		assertTrue(error.getString("error_info").contains("NoSuchService"), error.toString());
	}

	@Test
	void clientRequestCallsTheServer() throws Throwable {
		String clientID = loggedIn("HTTP1");
		assertEquals(true, call(clientID, new Object[][] { { "service", "Authenticate" }, { "cmd", "CheckSession" } }));
		GeneralException e = assertThrows(GeneralException.class,
				() -> call(clientID, new Object[][] { { "service", "Authenticate" }, { "cmd", "NoSuchCmd" } }));
		assertEquals(60, e.getCode());
	}

	@Test
	void largeRequestsTravelGzipped() throws Throwable {
		String clientID = loggedIn("HTTP3");
		String padding = new String(new char[30000]).replace('\0', 'x');
		assertEquals(true, call(clientID, new Object[][] { { "service", "Authenticate" }, { "cmd", "CheckSession" }, { "padding", padding } }));
	}

	@Test
	void overriddenCssIsServedUncached() throws Throwable {
		String css = "/yesui/dist/css/default/login.css";
		HttpURLConnection conn = (HttpURLConnection) new URL(base + css).openConnection();
		assertEquals(200, conn.getResponseCode());
		assertTrue(conn.getHeaderField("Cache-Control").contains("no-cache"));
		assertEquals(read(getClass().getResourceAsStream("/override-yigo-webapps/yigo" + css)), read(conn.getInputStream()));
	}

	@Test
	void pageStaticUrlsAreVersionedByTheFilter() throws Throwable {
		String page = read(new URL(base + "/ux-page.html").openStream());
		assertTrue(page.matches("(?s).*\"yesui/dist/css/default/login\\.css\\?v=[0-9a-f]{32}\".*"), page);
	}

	@Test
	void uxSettingOverHttp() throws Throwable {
		JSONObject setting = (JSONObject) call(null, new Object[][] { { "service", "YigoUxService" }, { "cmd", "GetSetting" } });
		assertEquals("yigo-default", setting.getJSONObject("themeOption").getString("themeName"));
		assertEquals("Yigo", setting.getJSONObject("loginDecoration").getString("windowTitle"));
	}

	@Test
	void uxPrivateServiceRefreshesWithTheDefaultSetting() throws Throwable {
		String clientID = loggedIn("HTTP2");
		Document doc = DocumentUtil.newDocument("UX_AdminConfig");
		Document result = (Document) call(clientID, new Object[][] { { "service", "YIGO_UX_Private" },
				{ "cmd", "refreashWithDefaultUxSetting" }, { "formKey", "UX_AdminConfig" }, { "document", doc.toJSON() } });
		assertEquals("Yigo", result.get(0).getString("L_windowTitle"));
		assertEquals("Yigo", result.get(0).getString("M_bannerTitle"));
	}

	@Test
	void brokenYigoDataAnswersTheErrorJson() throws Throwable {
		HttpURLConnection conn = post("service=Authenticate&cmd=CheckSession&locale=en-US&yigoData=notbase64!!");
		assertEquals(500, conn.getResponseCode());
		assertEquals(-1, new JSONObject(read(conn.getErrorStream())).getJSONObject("error").getInt("error_code"));
	}

	/** The roles the login gives the session are those the rights code reads in a call over /servlet. */
	@Test
	void aSessionWhoseServiceRightComesFromItsRoleGetsTheImage() throws Throwable {
		long op = PlatformTestSupport.addOperator("HTTP4", "Secret-HTTP4");
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.getDBManager().execPrepareUpdate("insert into SYS_Role (OID,SOID,Code,Name,Enable,IsAdmin) values (15011,15011,'HTTPCLERK','Clerks',1,0)");
			ctx.getDBManager().execPrepareUpdate("insert into SYS_OperatorRole (OID,SOID,Role) values (?,?,?)", 15012L, op, 15011L);
			ctx.getDBManager().execPrepareUpdate("insert into SYS_RoleOptRights (RoleID,FormKey,OptKey) values (15011,'SampleBill','Save')");
			ctx.commit();
		} finally {
			ctx.close();
		}
		String clientID = SessionUtils.login("web", "HTTP4", "Secret-HTTP4", SessionUtils.LOGIN_MODE_PC);
		// 001's Request reads the stream result as the image's Base64
		Object image = call(clientID, new Object[][] { { "service", "WebService" }, { "cmd", "DownloadBase64Image" },
				{ "formKey", "SampleBill" }, { "path", "SampleBill.svg" } });
		try (InputStream svg = MetaRepoReader.class.getResourceAsStream("config/Resource/SampleBill.svg")) {
			assertEquals(Base64.getEncoder().encodeToString(svg.readAllBytes()), image);
		}
	}
}
