package com.vellelia.yes.mid.server.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.server.dispatcher.LocalDispatcher;

class YigoServerTest {

	@BeforeAll
	static void start() throws Throwable {
		PlatformTestSupport.start();
	}

	@Test
	void serviceCallThroughTheLocalDispatcher() throws Throwable {
		JSONObject call = new JSONObject().put("parameters",
				new JSONObject().put("service", "Authenticate").put("cmd", "CheckSession").put("locale", "en-US"));
		JSONObject result = (JSONObject) new LocalDispatcher().process(call);
		assertEquals(false, result.get("data"));
	}
}
