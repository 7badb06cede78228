/*
 * Holds a user's UX preferences (PC and mobile theme options plus a navbar option) and builds them
 * from two sources. fromUserLocalData copies only the PC theme option from cookie-backed local
 * data. fromPreference reads a stored Preference's JSON, unwraps a text-valued "data" field when
 * present, then maps the result with Jackson. Both return null for null input.
 */
package com.vellelia.yigo.ux.preference.classic;

import com.vellelia.yigo.struct.preference.Preference;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarOption;
import com.vellelia.yigo.ux.defination.common.themes.ThemeOption;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class UxUserPreferenceData {

    /**
     * PC端主题选项
     */
    private ThemeOption themeOption;

    /**
     * 移动端主题选项
     */
    private ThemeOption themeOptionMobile;

    /**
     * 导航条选项
     */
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

    public ThemeOption getThemeOptionMobile() {
        return themeOptionMobile;
    }

    public void setThemeOptionMobile(ThemeOption themeOptionMobile) {
        this.themeOptionMobile = themeOptionMobile;
    }

    public static UxUserPreferenceData fromUserLocalData(UxUserLocalData localData) {
        if (null == localData) {
            return null;
        }
        UxUserPreferenceData data = new UxUserPreferenceData();
        // The mobile theme and navbar option stay null, because only the PC theme option is copied
        // across from local data.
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
            // A plain prefix match. A preference shaped like {"data":"{\"themeOption\":...}"}
            // keeps the real JSON as the text of "data". asText returns that inner string, which
            // is parsed below instead of the wrapper. Whitespace after the opening brace skips
            // unwrapping.
            if (json.startsWith("{\"data\":")) {
                JsonNode node = objectMapper.readTree(json);
                json = node.get("data").asText();
            }
            // Unknown properties are ignored (configured above), so extra keys in stored
            // preferences do not fail the read.
            UxUserPreferenceData data = objectMapper.readValue(json, UxUserPreferenceData.class);
            return data;
        } catch (Throwable e) {
            return ExceptionUtils.rethrow(e);
        }
    }
}
