/*
 * Holds the UX settings that Spring Boot binds from the application configuration under PREFIX
 * into this component. They cover system parameters, client settings, PC and mobile theme options,
 * the navbar option, the navigation menus, per-action overrides, additional theme settings and the
 * login, main-frame and site decorations. Spring fills each property through its setter. The
 * system parameters and the three decorations start as default instances, so they are non-null
 * even when the configuration has no such section. The other properties stay null until they are
 * configured.
 */
package com.vellelia.yigo.ux.bootstarter.data;

import com.vellelia.yigo.ux.bootstarter.data.additional.AdditionalThemeSetting;
import com.vellelia.yigo.ux.defination.classic.config.UxSystemParameters;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultLoginDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultMainFrameDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultSiteDecoration;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarOption;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionSetting;
import com.vellelia.yigo.ux.defination.classic.navigation.NavigationOption;
import com.vellelia.yigo.ux.defination.common.themes.ThemeOption;

import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 应用配置中 yigoee.tech.bootsupport.ux.* 的 UX 设置（系统参数、缺省主题与导航栏、导航菜单、
 * 附加主题设置和登录、主框架、站点的装饰）。
 */
@Component
@ConfigurationProperties(prefix = SpringUxConfigData.PREFIX)
public class SpringUxConfigData {
	/**
	 * Each key is this prefix plus the property name; under relaxed binding, themeOption is read
	 * from yigoee.tech.bootsupport.ux.theme-option.
	 */
	public static final String PREFIX = "yigoee.tech.bootsupport.ux";

	private UxSystemParameters systemParameters = new UxSystemParameters();
	/**
	 * Free-form string pairs, null when not configured.
	 */
	private Map<String, String> clientSettings;
	private ThemeOption themeOption;
	/**
	 * Mobile counterpart of themeOption, bound and defaulted the same way.
	 */
	private ThemeOption themeOptionMobile;
	private NavbarOption navbarOption;
	private NavigationOption navigation;
	/**
	 * One NavActionSetting per map key; its non-empty caption or icon replaces the action's own.
	 */
	private Map<String, NavActionSetting> navActionSettings;
	/**
	 * Each entry applies to the themes whose path matches its theme pattern; the list is null when
	 * none is configured.
	 */
	private List<AdditionalThemeSetting> additionalThemeSettings;
	/**
	 * Created up front so that callers can read decorations without a null check; a configured
	 * section binds into them or replaces them.
	 */
	private DefaultLoginDecoration login = new DefaultLoginDecoration();
	private DefaultMainFrameDecoration mainframe = new DefaultMainFrameDecoration();
	private DefaultSiteDecoration site = new DefaultSiteDecoration();

	public UxSystemParameters getSystemParameters() {
		return systemParameters;
	}

	public void setSystemParameters(UxSystemParameters systemParameters) {
		this.systemParameters = systemParameters;
	}

	public Map<String, String> getClientSettings() {
		return clientSettings;
	}

	public void setClientSettings(Map<String, String> clientSettings) {
		this.clientSettings = clientSettings;
	}

	public ThemeOption getThemeOption() {
		return themeOption;
	}

	public void setThemeOption(ThemeOption themeOption) {
		this.themeOption = themeOption;
	}

	public ThemeOption getThemeOptionMobile() {
		return themeOptionMobile;
	}

	public void setThemeOptionMobile(ThemeOption themeOptionMobile) {
		this.themeOptionMobile = themeOptionMobile;
	}

	public NavbarOption getNavbarOption() {
		return navbarOption;
	}

	public void setNavbarOption(NavbarOption navbarOption) {
		this.navbarOption = navbarOption;
	}

	public NavigationOption getNavigation() {
		return navigation;
	}

	public void setNavigation(NavigationOption navigation) {
		this.navigation = navigation;
	}

	public Map<String, NavActionSetting> getNavActionSettings() {
		return navActionSettings;
	}

	public void setNavActionSettings(Map<String, NavActionSetting> navActionSettings) {
		this.navActionSettings = navActionSettings;
	}

	public List<AdditionalThemeSetting> getAdditionalThemeSettings() {
		return additionalThemeSettings;
	}

	public void setAdditionalThemeSettings(List<AdditionalThemeSetting> additionalThemeSettings) {
		this.additionalThemeSettings = additionalThemeSettings;
	}

	public DefaultLoginDecoration getLogin() {
		return login;
	}

	public void setLogin(DefaultLoginDecoration login) {
		this.login = login;
	}

	public DefaultMainFrameDecoration getMainframe() {
		return mainframe;
	}

	public void setMainframe(DefaultMainFrameDecoration mainframe) {
		this.mainframe = mainframe;
	}

	public DefaultSiteDecoration getSite() {
		return site;
	}

	public void setSite(DefaultSiteDecoration site) {
		this.site = site;
	}
}
