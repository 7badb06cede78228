/*
 * Holds the complete classic UX setting as a mutable bean: the client parameters, the chosen
 * theme, navbar, navigation and decoration options, extra theme variables and CSS URLs, plus the
 * lists of packages that can be chosen from. It has no constructor logic and no defaults, so every
 * field stays null until its setter is called. Getters return the stored references themselves, so
 * a list or map passed to a setter stays shared with the caller, and edits through either side are
 * seen by both.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.mainframe;

import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.decorations.DefaultLoginDecoration;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.decorations.DefaultMainFrameDecoration;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navbar.NavbarOption;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navigation.NavigationOption;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.themes.ThemeOption;
import com.vellelia.yigo.ux.defination.draft.webapp.mainframe.themes.ThemePackage;

import java.util.List;
import java.util.Map;

public class YigoClassicUxSetting {
	/**
	 * Client-side values kept in the nested type below; null until set.
	 */
	private ClientParameters clientParameters;
	/**
	 * The option fields record what was chosen, while the avaliable lists hold the packages; this
	 * class does no matching between them.
	 */
	private ThemeOption themeOption;
	private NavbarOption navbarOption;
	private DefaultLoginDecoration loginDecoration;
	private DefaultMainFrameDecoration mainFrameDecoration;
	private NavigationOption navigationOption;
	/**
	 * Maps variable names to values as plain strings; no merging with a theme's own values happens
	 * here.
	 */
	private Map<String, String> additionalThemeVariables;
	/**
	 * Kept in the order given; nothing here checks or removes duplicates.
	 */
	private List<String> extendThemeCssUrls;

	/**
	 * These three lists are stored exactly as set, so an empty list and null are different states
	 * for any reader.
	 */
	private List<NavbarPackage> avaliableNavbars;
	private List<ThemePackage> avaliableThemes;
	private List<NavActionPackage> avaliableNavActions;

	public ClientParameters getClientParameters() {
		return clientParameters;
	}

	public void setClientParameters(ClientParameters clientParameters) {
		this.clientParameters = clientParameters;
	}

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

	public DefaultLoginDecoration getLoginDecoration() {
		return loginDecoration;
	}

	public void setLoginDecoration(DefaultLoginDecoration loginDecoration) {
		this.loginDecoration = loginDecoration;
	}

	public DefaultMainFrameDecoration getMainFrameDecoration() {
		return mainFrameDecoration;
	}

	public void setMainFrameDecoration(DefaultMainFrameDecoration mainFrameDecoration) {
		this.mainFrameDecoration = mainFrameDecoration;
	}

	public NavigationOption getNavigationOption() {
		return navigationOption;
	}

	public void setNavigationOption(NavigationOption navigationOption) {
		this.navigationOption = navigationOption;
	}

	/**
	 * Returns the stored map itself, so a caller's put or remove changes this setting directly.
	 */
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

	public List<NavbarPackage> getAvaliableNavbars() {
		return avaliableNavbars;
	}

	public void setAvaliableNavbars(List<NavbarPackage> avaliableNavbars) {
		this.avaliableNavbars = avaliableNavbars;
	}

	public List<ThemePackage> getAvaliableThemes() {
		return avaliableThemes;
	}

	public void setAvaliableThemes(List<ThemePackage> avaliableThemes) {
		this.avaliableThemes = avaliableThemes;
	}

	public List<NavActionPackage> getAvaliableNavActions() {
		return avaliableNavActions;
	}

	public void setAvaliableNavActions(List<NavActionPackage> avaliableNavActions) {
		this.avaliableNavActions = avaliableNavActions;
	}

	/**
	 * Carries the same two values by name as UxSystemParameters, but starts with both null rather
	 * than with its default form key.
	 */
	public static class ClientParameters {
		private String individualityFormKey;
		private String menuHelpFormula;

		public String getIndividualityFormKey() {
			return individualityFormKey;
		}

		public void setIndividualityFormKey(String individualityFormKey) {
			this.individualityFormKey = individualityFormKey;
		}

		public String getMenuHelpFormula() {
			return menuHelpFormula;
		}

		public void setMenuHelpFormula(String menuHelpFormula) {
			this.menuHelpFormula = menuHelpFormula;
		}
	}

}
