package com.vellelia.yigo.ux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.vellelia.yigo.ux.defination.common.themes.ThemeOption;
import com.vellelia.yigo.ux.preference.classic.UxUserLocalData;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/** The yigo-ux-local cookie is URL-safe Base64 of the JSON of the user's local theme choice. */
class UxUserLocalDataTest {

	@Test
	void cookieEncodesAndDecodes() {
		ThemeOption opt = new ThemeOption();
		opt.setThemeName("主题>>?");
		opt.setColorGroupName("red");
		UxUserLocalData data = new UxUserLocalData();
		data.setThemeOption(opt);
		String cookie = UxUserLocalData.toCookieValue(data);
		assertFalse(cookie.matches(".*[+/].*"), cookie);
		String json = new String(Base64.getUrlDecoder().decode(cookie), StandardCharsets.UTF_8);
		assertEquals("{\"themeOption\":{\"themeName\":\"主题>>?\",\"colorGroupName\":\"red\"}}", json);

		UxUserLocalData back = UxUserLocalData.fromCookieValue(cookie);
		assertEquals("主题>>?", back.getThemeOption().getThemeName());
		assertEquals("red", back.getThemeOption().getColorGroupName());
		assertNull(back.getThemeOptionMobile());
	}

	@Test
	void unknownFieldsOfAnotherVersionAreIgnored() {
		String cookie = Base64.getUrlEncoder().encodeToString(
				"{\"themeOptionMobile\":{\"themeName\":\"m\"},\"future\":1}".getBytes(StandardCharsets.UTF_8));
		assertEquals("m", UxUserLocalData.fromCookieValue(cookie).getThemeOptionMobile().getThemeName());
		// the draft copy reads the same cookie
		assertNull(com.vellelia.yigo.ux.preference.UxUserLocalData.fromCookieValue(cookie).getThemeOption());
	}
}
