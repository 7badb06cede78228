/*
 * Builds a user's UX preferences, theme and navbar, from one of two sources. fromUserLocalData
 * starts from the cookie-side local data. fromPreference serialises a stored Preference to JSON
 * and binds it with Jackson, first unwrapping a string held in a "data" field. Both methods return
 * null when given null.
 */
package com.vellelia.yigo.ux.preference;

import com.vellelia.yigo.struct.preference.Preference;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navbar.NavbarOption;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.themes.ThemeOption;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class UxUserPreferenceData {

	private ThemeOption themeOption;
	private NavbarOption navbarOption;

	public ThemeOption getThemeOption() {
		return themeOption;
	}

	public void setThemeOption(ThemeOption themeOption) {
		this.themeOption = themeOption;
	}

	public NavbarOption getNavbarOption() {
		return navbarOption;
	}

	public void setNavbarOption(NavbarOption navbarOption) {
		this.navbarOption = navbarOption;
	}

	/**
	 * Only the theme is copied, because local data has no navbar, so navbarOption stays null.
	 */
	public static UxUserPreferenceData fromUserLocalData(UxUserLocalData localData) {
		if (null == localData) {
			return null;
		}
		UxUserPreferenceData data = new UxUserPreferenceData();
		data.setThemeOption(localData.getThemeOption());
		return data;
	}

	public static UxUserPreferenceData fromPreference(Preference pref) {
		try {
			if (null == pref) {
				return null;
			}
			String json = pref.toJSON().toString();
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);		
			// This is a plain text-prefix test, so it fires only when "data" is the first key with
			// no whitespace after the brace. For example, {"data":"{\"themeOption\":...}"} becomes
			// the inner text {"themeOption":...}.
			if(json.startsWith("{\"data\":")) { // 偏好值以字符串形式包在 data 字段中时，先取出其文本内容
				JsonNode node = objectMapper.readTree(json);
				json = node.get("data").asText();
			}		
			// Properties missing from the JSON leave their fields null. Extra properties are
			// skipped because of the setting above.
			UxUserPreferenceData data = objectMapper.readValue(json, UxUserPreferenceData.class);
			return data;
		} catch (Throwable e) {
			return ExceptionUtils.rethrow(e);
		}
	}
}
