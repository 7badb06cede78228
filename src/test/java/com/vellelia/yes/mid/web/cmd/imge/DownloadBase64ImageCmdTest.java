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
import com.vellelia.yigo.mid.base.SessionException;

/** D5: service WebService, command DownloadBase64Image, gives a form's resource to a logged-in client. */
class DownloadBase64ImageCmdTest {

	static String loggedIn(String code) throws Throwable {
		PlatformTestSupport.addOperator(code, "Secret-" + code);
		LoginTest.login("c-" + code, code, "Secret-" + code);
		return "c-" + code;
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
}
