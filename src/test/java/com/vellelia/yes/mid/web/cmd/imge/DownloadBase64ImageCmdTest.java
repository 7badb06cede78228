package com.vellelia.yes.mid.web.cmd.imge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.server.dispatcher.LocalDispatcher;
import com.vellelia.yes.mid.server.web.ServiceServlet;
import com.vellelia.yigo.meta.repo.MetaRepoReader;
import com.vellelia.yigo.mid.auth.LoginTest;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.base.SessionException;

/** Service WebService, command DownloadBase64Image, gives a form's resource to a logged-in client. */
class DownloadBase64ImageCmdTest {

	/** A logged-in operator with the service right: SampleBill ties WebService.DownloadBase64Image to its operation Save. */
	static String loggedIn(String code) throws Throwable {
		long op = PlatformTestSupport.addOperator(code, "Secret-" + code);
		update("insert into SYS_OperatorOptRights (OperatorID,FormKey,OptKey) values (?,?,?)", op, "SampleBill", "Save");
		LoginTest.login("c-" + code, code, "Secret-" + code);
		return "c-" + code;
	}

	static void update(String sql, Object... args) throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.getDBManager().execPrepareUpdate(sql, args);
			ctx.commit();
		} finally {
			ctx.close();
		}
	}

	static Object call(String clientID, String path) throws Throwable {
		JSONObject parameters = new JSONObject().put("service", "WebService").put("cmd", "DownloadBase64Image")
				.put("locale", "en-US").put("formKey", "SampleBill").put("path", path);
		return new LocalDispatcher().process(new JSONObject().put("clientID", clientID).put("parameters", parameters));
	}

	static MockHttpServletResponse post(String clientID, String path) throws Throwable {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/");
		String[][] paras = { { "service", "WebService" }, { "cmd", "DownloadBase64Image" }, { "clientID", clientID },
				{ "locale", "en-US" }, { "formKey", "SampleBill" }, { "path", path } };
		for (String[] p : paras) {
			req.setParameter(p[0], p[1]);
		}
		MockHttpServletResponse resp = new MockHttpServletResponse();
		new ServiceServlet().service(req, resp);
		return resp;
	}

	@Test
	void overHttpTheImageComesAsBase64() throws Throwable {
		MockHttpServletResponse resp = post(loggedIn("IMG1"), "SampleBill.svg");
		assertEquals(200, resp.getStatus());
		try (InputStream svg = MetaRepoReader.class.getResourceAsStream("config/Resource/SampleBill.svg")) {
			assertEquals(Base64.getEncoder().encodeToString(svg.readAllBytes()), new JSONObject(resp.getContentAsString()).get("data"));
		}
	}

	@Test
	void aPathOutOfTheResourceFolderIsRefused() throws Throwable {
		String clientID = loggedIn("IMG2");
		assertThrows(IllegalArgumentException.class, () -> call(clientID, "../Solution.xml"));
	}

	@Test
	void aClientWithoutSessionIsRefused() throws Throwable {
		PlatformTestSupport.start();
		assertEquals(2, assertThrows(SessionException.class, () -> call("c-img-none", "SampleBill.svg")).getCode());
	}

	/** Neither the command nor MetaResolverUtil has an error for a missing resource: the answer is a null result. */
	@Test
	void aMissingImageGivesANullResult() throws Throwable {
		MockHttpServletResponse resp = post(loggedIn("IMG3"), "Missing.svg");
		assertEquals(200, resp.getStatus());
		assertEquals("{\"data\":null}", resp.getContentAsString());
	}

	/** The command needs the service right: an operator without it is refused, an administrator has all services. */
	@Test
	void withoutTheServiceRightOnlyAnAdministratorGetsTheImage() throws Throwable {
		long op = PlatformTestSupport.addOperator("IMG4", "Secret-IMG4");
		LoginTest.login("c-IMG4", "IMG4", "Secret-IMG4");
		assertEquals(18, assertThrows(MidCoreException.class, () -> call("c-IMG4", "SampleBill.svg")).getCode());
		update("insert into SYS_Role (OID,SOID,Code,Name,Enable,IsAdmin) values (?,?,?,?,1,1)", 15001L, 15001L, "IMGADM", "Image admins");
		update("insert into SYS_OperatorRole (OID,SOID,Role) values (?,?,?)", 15002L, op, 15001L);
		assertEquals(200, post("c-IMG4", "SampleBill.svg").getStatus());
	}
}
