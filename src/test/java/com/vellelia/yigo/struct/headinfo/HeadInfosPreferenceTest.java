package com.vellelia.yigo.struct.headinfo;

import static org.junit.jupiter.api.Assertions.*;

import com.vellelia.yigo.struct.preference.Preference;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class HeadInfosPreferenceTest {

	// Request head infos (global ones win) and preferences in and out of JSON
	@Test
	void headInfosAndPreferences() throws Throwable {
		HeadInfos h = new HeadInfos();
		h.putHeadInfo("lang", "en", false);
		h.putHeadInfo("lang", "zh", true);
		h.putHeadInfo("tab", 3, false);
		assertEquals("zh", h.getHeadInfos().get("lang"));
		assertEquals(3, h.getHeadInfos().get("tab"));
		h.clearCurrentHeadInfo();
		assertNull(h.getHeadInfo("tab", false));
		assertEquals("zh", h.removeHeadInfo("lang", true));
		assertTrue(h.getHeadInfos().isEmpty());

		Preference p = new Preference();
		p.fromJSON(new JSONObject("{\"Theme\":\"dark\",\"PageSize\":\"50\"}"));
		assertTrue(p.keys().contains("PageSize"));
		Preference q = new Preference();
		q.fromJSON(p.toJSON());
		assertEquals("dark", q.toJSON().getString("Theme"));
		assertEquals(2, q.keys().size());
	}
}
