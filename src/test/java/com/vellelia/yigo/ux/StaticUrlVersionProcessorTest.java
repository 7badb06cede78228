package com.vellelia.yigo.ux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vellelia.yigo.ux.defination.draft.webapp.vercache.StaticReferenceIndicator;
import com.vellelia.yigo.ux.defination.draft.webapp.vercache.StaticUrlVersionProcessor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Static URLs of registered pages get ?v= versions from the digest of the resources they reach. */
class StaticUrlVersionProcessorTest {
	private final Map<String, String> files = new HashMap<>();

	@BeforeEach
	void setUp() {
		files.put("mem:index.html", "<html/>");
		files.put("mem:app.js", "app();");
		files.put("mem:lib.js", "lib();");
		files.put("mem:a.css", "a{}");
		StaticUrlVersionProcessor.setup(loc -> new StaticUrlVersionProcessor.IResource() {
			public boolean isCacheable() {
				return false;
			}

			public InputStream getInputStream() {
				return new ByteArrayInputStream(files.get(loc).getBytes(StandardCharsets.UTF_8));
			}
		}, Arrays.asList(
				StaticReferenceIndicator.build("/index.html", "mem:index.html", Pair.of("js/app.js", "mem:app.js"),
						Pair.of("css/a.css?t=1", "mem:a.css")),
				// app.js in turn loads lib.js: its version covers both
				StaticReferenceIndicator.build("/js/app.js", "mem:app.js", Pair.of("lib.js", "mem:lib.js"))));
	}

	private static String version(String page, String id) {
		Matcher m = Pattern.compile(Pattern.quote(id) + "[?&]v=([0-9a-f]{32})").matcher(page);
		assertTrue(m.find(), page);
		return m.group(1);
	}

	@Test
	void pageReferencesGetVersions() throws Exception {
		String page = "<script src=\"js/app.js\"></script>\n\n<link href=\"css/a.css?t=1\">";
		String out = StaticUrlVersionProcessor.processWebFile("/index.html", page);
		String v = version(out, "js/app.js");
		assertTrue(out.contains("\"css/a.css?t=1&v="), out);
		assertTrue(out.contains("\n\n"), "blank lines stay");
		assertTrue(StaticUrlVersionProcessor.matchStaticPath("/index.html"));
		String oneLine = StaticUrlVersionProcessor.processWebFile("/index.html", page.replace("\n\n", ""));
		assertTrue(oneLine.contains("\"css/a.css?t=1&v=") && oneLine.contains("\"js/app.js?v="), oneLine);

		// a change in a resource the reference reaches gives a new version
		files.put("mem:lib.js", "lib2();");
		assertNotEquals(v, version(StaticUrlVersionProcessor.processWebFile("/index.html", page), "js/app.js"));
	}

	@Test
	void otherPathsAndUnquotedReferencesStay() throws Exception {
		String page = "<script src=\"js/app.js\"></script>";
		assertEquals(page, StaticUrlVersionProcessor.processWebFile("/other.html", page));
		assertEquals("load(js/app.js)", StaticUrlVersionProcessor.processWebFile("/index.html", "load(js/app.js)"));
	}
}
