/*
 * Carries a user's theme choice and converts it to and from a cookie string. toCookieValue writes
 * the object as JSON, drops null fields, and encodes its UTF-8 bytes with URL-safe Base64.
 * fromCookieValue reverses those steps. Each call builds its own ObjectMapper, so calls share no
 * state.
 */
package com.vellelia.yigo.ux.preference;

import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.themes.ThemeOption;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class UxUserLocalData {

	public static final String CLIENT_COOKIE_KEY = "yigo-ux-local";

	private ThemeOption themeOption;

	public ThemeOption getThemeOption() {
		return themeOption;
	}

	public void setThemeOption(ThemeOption themeOption) {
		this.themeOption = themeOption;
	}

	public static String toCookieValue(UxUserLocalData data) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			// Null fields are left out, so an unset themeOption serialises as {} rather than
			// {"themeOption":null}.
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			String json = objectMapper.writeValueAsString(data);
			// The URL-safe alphabet uses '-' and '_' in place of '+' and '/'. Trailing '=' padding
			// is still emitted.
			String cookieVal = Base64.getUrlEncoder().encodeToString(json.getBytes("utf-8"));
			return cookieVal;
		} catch (JsonProcessingException | UnsupportedEncodingException e) {
			// rethrow throws the checked exception unchanged without declaring it. The return
			// statement only satisfies the compiler.
			return ExceptionUtils.rethrow(e);
		}
	}

	public static UxUserLocalData fromCookieValue(String cookieVal) {
		try {
			// Malformed Base64 makes decode throw IllegalArgumentException, which this catch does
			// not cover, so it reaches the caller.
			byte[] bytes = Base64.getUrlDecoder().decode(cookieVal);
			String json = new String(bytes, "utf-8");
			ObjectMapper objectMapper = new ObjectMapper();
			// Unknown JSON properties are ignored, so a cookie carrying extra fields still parses
			// into the known ones.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			UxUserLocalData data = objectMapper.readValue(json, UxUserLocalData.class);
			return data;
		} catch (JsonProcessingException | UnsupportedEncodingException e) {
			return ExceptionUtils.rethrow(e);
		}
	}
}
