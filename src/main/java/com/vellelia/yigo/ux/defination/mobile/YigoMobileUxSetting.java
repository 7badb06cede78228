/*
 * Carries the mobile UX configuration: client parameters, the selected theme option, extra theme
 * variables, extra CSS URLs and the available theme packages. EventSupportUxSettingProvider copies
 * it with Jackson's convertValue, so the getter and setter pairs decide which values survive that
 * copy. UxI18nWrapper.wrapMobile then rewrites the captions of the available themes in place.
 */
package com.vellelia.yigo.ux.defination.mobile;

import com.vellelia.yigo.ux.defination.common.themes.ThemeOption;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;

import java.util.List;
import java.util.Map;

public class YigoMobileUxSetting {
    private ClientParametersMobile clientParameters;
    private ThemeOption themeOption;
    private Map<String, String> additionalThemeVariables;
    private List<String> extendThemeCssUrls;
    /**
     * The spelling stands as written, and the accessors follow it, so Jackson sees the property as
     * avaliableThemes.
     */
    private List<ThemePackage> avaliableThemes;
    
	public ClientParametersMobile getClientParameters() {
		return clientParameters;
	}
	public void setClientParameters(ClientParametersMobile clientParameters) {
		this.clientParameters = clientParameters;
	}
	public ThemeOption getThemeOption() {
		return themeOption;
	}
	public void setThemeOption(ThemeOption themeOptionMobile) {
		this.themeOption = themeOptionMobile;
	}
	public Map<String, String> getAdditionalThemeVariables() {
		return additionalThemeVariables;
	}
	public void setAdditionalThemeVariables(Map<String, String> additionalThemeVariables) {
		this.additionalThemeVariables = additionalThemeVariables;
	}
	public List<String> getExtendThemeCssUrls() {
		return extendThemeCssUrls;
	}
	public void setExtendThemeCssUrls(List<String> extendThemeCssUrls) {
		this.extendThemeCssUrls = extendThemeCssUrls;
	}
	public List<ThemePackage> getAvaliableThemes() {
		return avaliableThemes;
	}
	public void setAvaliableThemes(List<ThemePackage> avaliableThemes) {
		this.avaliableThemes = avaliableThemes;
	}

	/**
	 * The accessors drop the mobile prefix that the field carries, so Jackson reads and writes
	 * this value under the property name individualityFormKey.
	 */
	public static class ClientParametersMobile {
	    private String mobileIndividualityFormKey;

		public String getIndividualityFormKey() {
			return mobileIndividualityFormKey;
		}

		public void setIndividualityFormKey(String individualityFormKey) {
			this.mobileIndividualityFormKey = individualityFormKey;
		}
	}
}
