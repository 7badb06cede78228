/*
 * Builds the classic and mobile UX setting objects for the client. It combines four sources: the
 * static SpringUxConfigData, the packages reported by the default UX package provider, a per-user
 * preference and the injected decoration providers. Each public call first copies a "locale"
 * request cookie into the context. It then loads the user preference and resolves theme and navbar
 * choices against the available packages, falling back to first packages and fallback color groups
 * or font schemes. Providers are sorted once at construction and applied in that order, so later
 * providers win wherever decorations or theme color groups are merged. Cookie reading uses the
 * request bound to the current thread through RequestContextHolder.
 */
package com.vellelia.yigo.ux.bootstarter.impl;

import com.vellelia.distro.tech.commons.basis.dependency.DependencySortCore;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.preference.Preference;
import com.vellelia.yigo.ux.bootstarter.data.SpringUxConfigData;
import com.vellelia.yigo.ux.bootstarter.data.additional.AdditionalThemeSetting;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;
import com.vellelia.yigo.ux.defination.classic.config.UxSystemParameters;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultLoginDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultMainFrameDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultSiteDecoration;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarOption;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionSetting;
import com.vellelia.yigo.ux.defination.classic.navigation.NavigationBuildin;
import com.vellelia.yigo.ux.defination.classic.navigation.NavigationOption;
import com.vellelia.yigo.ux.defination.common.themes.ThemeDecoration;
import com.vellelia.yigo.ux.defination.common.themes.ThemeOption;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;
import com.vellelia.yigo.ux.defination.mobile.YigoMobileUxSetting;
import com.vellelia.yigo.ux.impl.DefaultUxFactory;
import com.vellelia.yigo.ux.intf.ext.IClassicDecorationProvider;
import com.vellelia.yigo.ux.intf.providers.IUxPackageProvider;
import com.vellelia.yigo.ux.intf.providers.IUxSettingProvider;
import com.vellelia.yigo.ux.preference.classic.UxUserLocalData;
import com.vellelia.yigo.ux.preference.classic.UxUserPreferenceData;
import com.vellelia.yigo.ux.utils.ExtendedFieldsUtils;
import com.vellelia.yigo.ux.utils.PackagePathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import jodd.util.Wildcard;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.WebUtils;

public class SpringWebUxSettingProvider implements IUxSettingProvider {

	private static final Logger log = LoggerFactory.getLogger(SpringWebUxSettingProvider.class);

	/**
	 * Supplies system parameters, client settings, default theme, navbar and navigation options,
	 * decorations, nav action overrides and additional theme settings. Its navigation option
	 * object is filled with defaults in place by getNavigationOption.
	 */
	private SpringUxConfigData configData;
	/**
	 * Used only to resolve the site favicon URL so its bytes can be inlined as a data URI.
	 */
	private ResourceLoader resourceLoader;

	/**
	 * Stays null when the constructor gets null; both places that iterate it check for null first.
	 */
	private List<IClassicDecorationProvider> additionalDecorationProviders;

	public SpringWebUxSettingProvider(SpringUxConfigData configData, ResourceLoader resourceLoader,
			List<IClassicDecorationProvider> additionalDecorationProviders) {
		super();
		this.configData = configData;
		this.resourceLoader = resourceLoader;
		if (null != additionalDecorationProviders) {
			// Sorting happens once here, so decoration merging and theme decoration merging use
			// the same fixed provider order on every call.
			this.additionalDecorationProviders = DependencySortCore.sort(additionalDecorationProviders);
		}
	}

	/**
	 * Looked up through the factory on each use rather than kept in a field.
	 */
	private IUxPackageProvider getPackageProvider() {
		return DefaultUxFactory.getUxPackageProvider();
	}

	/**
	 * Sets the context locale from the first cookie named "locale" on the current request. It
	 * returns without change when there is no context, environment, bound request, request or
	 * cookie array.
	 */
	private static void patchLocaleCookie(DefaultContext context) {
		if (null == context || null == context.getEnv()) {
			return;
		}
		RequestAttributes ra = RequestContextHolder.getRequestAttributes();
		if (null == ra) {
			return;
		}
		// Assumes the bound attributes are servlet-based; any other RequestAttributes type fails
		// this cast with ClassCastException.
		ServletRequestAttributes sra = (ServletRequestAttributes) ra;
		HttpServletRequest req = sra.getRequest();
		if (null == req) {
			return;
		}
		Cookie[] cookies = req.getCookies();
		if (null == cookies) {
			return;
		}
		for (int i = 0; i < cookies.length; i++) {
			Cookie c = cookies[i];
			if ("locale".equals(c.getName())) {
				context.getEnv().setLocale(c.getValue());
				return;
			}
		}
	}

	@Override
	public YigoClassicUxSetting getClassicUxSetting(DefaultContext context) {
		// Runs first so that every later step in this call, including provider callbacks that
		// receive the context, sees the cookie locale.
		patchLocaleCookie(context);
		YigoClassicUxSetting setting = new YigoClassicUxSetting();
		UxSystemParameters sysPara = this.configData.getSystemParameters();
		// Throws UnsupportedOperationException when the classic individuality form key is blank,
		// before any preference lookup happens.
		setting.setClientParameters(getClientParameters(sysPara));
		setting.setClientSettings(this.configData.getClientSettings());
		// May be null: an anonymous user without the UX cookie gets null, and so do failed
		// preference or cookie reads, which are only logged.
		UxUserPreferenceData userPref = getUserPref(context, sysPara.getIndividualityFormKey());
		setting.setNavbarOption(getNavbarOption(userPref));
		ThemeOption themeOpt = getThemeOption(userPref, context);
		setting.setThemeOption(themeOpt);
		setting.setNavigationOption(getNavigationOption());
		setting.setAvaliableNavbars(getPackageProvider().getNavbars());
		// Applies the configured caption and icon overrides to the provider's nav action packages;
		// an unknown configured key throws and aborts the whole build.
		setting.setAvaliableNavActions(mergeAvaliableNavActions(getPackageProvider().getNavActions()));
		// Mask 1 keeps themes whose platform type has bit 1 set; a theme with no platform type
		// counts as 1.
		setting.setAvaliableThemes(getAvaliableThemePackagesByPlatform(1, context));

		// Each callback fires only for a non-empty result, so the setting's theme variables and
		// CSS URLs stay unset when nothing matches.
		processThemeExtension(themeOpt, vars -> {
			setting.setAdditionalThemeVariables(vars);
		}, urls -> {
			setting.setExtendThemeCssUrls(urls);
		});

		// Must run before the favicon step because it installs the site decoration that the next
		// lines read.
		mergeSimpleDecorations(context, setting, this.configData);

		DefaultSiteDecoration siteDecoration = setting.getSiteDecoration();
		if (null != siteDecoration && null != siteDecoration.getFaviconResourceUrl()) {
			// Turns a favicon path into an inline data URI; if the read fails the favicon becomes
			// null.
			siteDecoration.setFaviconResourceUrl(processImageResourceData(siteDecoration.getFaviconResourceUrl()));
		}

		// Runs after all merging so the extended-field processing gets the fully built setting.
		ExtendedFieldsUtils.processClassicUxSetting(setting);

		return setting;
	}

	@Override
	public YigoMobileUxSetting getMobileUxSetting(DefaultContext context) {
		// Follows the classic path with the mobile form key, mobile theme option and platform mask
		// 6. It does no navbar, navigation, nav action or decoration merging.
		patchLocaleCookie(context);
		YigoMobileUxSetting setting = new YigoMobileUxSetting();
		UxSystemParameters sysPara = this.configData.getSystemParameters();
		setting.setClientParameters(getClientParametersMobile(sysPara));
		UxUserPreferenceData userPref = getUserPref(context, sysPara.getMobileIndividualityFormKey());
		ThemeOption themeOpt = getThemeOptionMobile(userPref, context);
		setting.setThemeOption(themeOpt);
		setting.setAvaliableThemes(getAvaliableThemePackagesByPlatform(6, context));
		processThemeExtension(themeOpt, vars -> {
			setting.setAdditionalThemeVariables(vars);
		}, urls -> {
			setting.setExtendThemeCssUrls(urls);
		});
		return setting;
	}

	/**
	 * A null theme option skips all extension work. Otherwise the theme's package path is matched
	 * against every additional theme setting's pattern to collect variables and extra CSS URLs.
	 */
	private void processThemeExtension(ThemeOption themeOpt, Consumer<Map<String, String>> vars,
			Consumer<List<String>> urls) {
		if (null != themeOpt) {
			String themePath = PackagePathUtils.buildThemePackagePath(themeOpt, false);
			List<AdditionalThemeSetting> addiThemeSettings = this.configData.getAdditionalThemeSettings();
			Map<String, String> addiThemeVars = buildAddiThemeVars(themePath, addiThemeSettings);
			if (null != addiThemeVars && !addiThemeVars.isEmpty()) {
				vars.accept(addiThemeVars);
			}
			List<String> extCssUrls = buildExtThemeCssUrls(themePath, addiThemeSettings);
			if (null != extCssUrls && !extCssUrls.isEmpty()) {
				urls.accept(extCssUrls);
			}
		}
	}

	/**
	 * Uses a new empty option when none is configured. Null or empty action lists are replaced or
	 * filled with the NavigationBuildin defaults. A configured option is filled in place, so the
	 * defaults stay in configData after the first call.
	 */
	private NavigationOption getNavigationOption() {
		NavigationOption navOpts = this.configData.getNavigation();
		if (null == navOpts) {
			navOpts = new NavigationOption();
		}
		List<String> userActions = navOpts.getUserActions();
		if (null == userActions) {
			userActions = new ArrayList<String>();
			navOpts.setUserActions(userActions);
		}
		if (userActions.isEmpty()) {
			userActions.addAll(NavigationBuildin.DEFAULT_USER_ACTIONS);
		}
		List<String> settingActions = navOpts.getSettingActions();
		if (null == settingActions) {
			settingActions = new ArrayList<String>();
			navOpts.setSettingActions(settingActions);
		}
		if (settingActions.isEmpty()) {
			settingActions.addAll(NavigationBuildin.DEFAULT_SETTING_ACTIONS);
		}
		return navOpts;
	}

	/**
	 * The configured option is the base, and a user theme option replaces it after fillupUserOpt.
	 * Every branch passes the result through getAvailableThemeOption, so only themes that exist
	 * are returned.
	 */
	private ThemeOption getThemeOption(UxUserPreferenceData userPref, DefaultContext context) {
		ThemeOption themeOpt = this.configData.getThemeOption();
		if (null == userPref) {
			return getAvailableThemeOption(themeOpt, context);
		}
		if (null == userPref.getThemeOption()) {
			return getAvailableThemeOption(themeOpt, context);
		}
		themeOpt = fillupUserOpt(userPref.getThemeOption(), themeOpt);

		return getAvailableThemeOption(themeOpt, context);
	}

	/**
	 * Same resolution as getThemeOption, but it reads the mobile option from both the
	 * configuration and the user preference.
	 */
	private ThemeOption getThemeOptionMobile(UxUserPreferenceData userPref, DefaultContext context) {
		ThemeOption themeOpt = this.configData.getThemeOptionMobile();
		if (null == userPref) {
			return getAvailableThemeOption(themeOpt, context);
		}
		if (null == userPref.getThemeOptionMobile()) {
			return getAvailableThemeOption(themeOpt, context);
		}
		themeOpt = fillupUserOpt(userPref.getThemeOptionMobile(), themeOpt);
		return getAvailableThemeOption(themeOpt, context);
	}

	/**
	 * Updates and returns the user option itself. It inherits the configured color group and font
	 * scheme only when both options name the same theme and the user's values are blank. For
	 * example, user {dark, color ""} with config {dark, color "blue"} gives {dark, "blue"}, while
	 * user {light, ""} is returned unchanged.
	 */
	private static ThemeOption fillupUserOpt(ThemeOption userOpt, ThemeOption themeOpt) {
		if (null == themeOpt) {
			return userOpt;
		}
		if (!StringUtils.equals(userOpt.getThemeName(), themeOpt.getThemeName())) {
			return userOpt;
		}
		if (StringUtils.isBlank(userOpt.getColorGroupName()) && StringUtils.isNotBlank(themeOpt.getColorGroupName())) {
			userOpt.setColorGroupName(themeOpt.getColorGroupName());
		}
		if (StringUtils.isBlank(userOpt.getFontSchemeName()) && StringUtils.isNotBlank(themeOpt.getFontSchemeName())) {
			userOpt.setFontSchemeName(themeOpt.getFontSchemeName());
		}
		return userOpt;
	}

	/**
	 * A user navbar option replaces the configured one as a whole, and is then checked against the
	 * available navbar packages.
	 */
	private NavbarOption getNavbarOption(UxUserPreferenceData userPref) {
		NavbarOption navbarOption = this.configData.getNavbarOption();
		if (null != userPref && null != userPref.getNavbarOption()) {
			NavbarOption userOpt = userPref.getNavbarOption();
			navbarOption = userOpt;
		}
		navbarOption = getAvailableNavbarOption(navbarOption);
		return navbarOption;
	}

	/**
	 * The menu help formula is copied only when it is non-blank; a blank individuality form key
	 * throws.
	 */
	private static YigoClassicUxSetting.ClientParameters getClientParameters(UxSystemParameters sysPara) {
		YigoClassicUxSetting.ClientParameters toClient = new YigoClassicUxSetting.ClientParameters();
		if (StringUtils.isNotBlank(sysPara.getIndividualityFormKey())) {
			toClient.setIndividualityFormKey(sysPara.getIndividualityFormKey());
		} else {
			throw new UnsupportedOperationException("\u672a\u6b63\u786e\u914d\u7f6e IndividualityFormKey");
		}

		if (StringUtils.isNotBlank(sysPara.getMenuHelpFormula())) {
			toClient.setMenuHelpFormula(sysPara.getMenuHelpFormula());
		}
		return toClient;
	}

	/**
	 * Starts from new, empty decoration objects so the configured objects are never written to.
	 * The configured values are copied in first, then each provider's values are layered over them
	 * in sorted order.
	 */
	private YigoClassicUxSetting mergeSimpleDecorations(DefaultContext context, YigoClassicUxSetting setting,
			SpringUxConfigData configData) {
		DefaultLoginDecoration loginDecoration = new DefaultLoginDecoration();
		DefaultMainFrameDecoration mainFrameDecoration = new DefaultMainFrameDecoration();
		DefaultSiteDecoration siteDecoration = new DefaultSiteDecoration();
		List<IClassicDecorationProvider> providers = this.additionalDecorationProviders;
		mergeSimpleConfigObject(loginDecoration, null, configData.getLogin()); // the configured decorations also apply without providers
		mergeSimpleConfigObject(mainFrameDecoration, null, configData.getMainframe());
		mergeSimpleConfigObject(siteDecoration, null, configData.getSite());
		if (null != providers) {
			String providerClasses = providers.stream().map(provider -> provider.getClass().getName())
					.collect(Collectors.joining(", "));
			log.info("\u5f00\u59cb\u5904\u7406\u9644\u52a0 Decoration: {}", providerClasses);
			// For the first provider, blank provider fields fall back to the configured
			// decorations.
			DefaultLoginDecoration currLoginDecoration = configData.getLogin();
			DefaultMainFrameDecoration currMainFrameDecoration = configData.getMainframe();
			DefaultSiteDecoration currSiteDecoration = configData.getSite();
			for (IClassicDecorationProvider p : providers) {
				DefaultLoginDecoration addiLoginDecoration = p.getLoginDecoration(context);
				mergeSimpleConfigObject(loginDecoration, addiLoginDecoration, currLoginDecoration);
				// From here on the fallback is the accumulating result. For example, with config
				// title "A", provider 1 title "B" and provider 2 title blank, the result keeps
				// "B".
				currLoginDecoration = loginDecoration;
				DefaultMainFrameDecoration addiMainFrameDecoration = p.getMainFrameDecoration(context);
				mergeSimpleConfigObject(mainFrameDecoration, addiMainFrameDecoration, currMainFrameDecoration);
				currMainFrameDecoration = mainFrameDecoration;
				DefaultSiteDecoration addiSiteDecoration = p.getSiteDecoration(context);
				mergeSimpleConfigObject(siteDecoration, addiSiteDecoration, currSiteDecoration);
				currSiteDecoration = siteDecoration;
			}
		}
		setting.setLoginDecoration(loginDecoration);
		setting.setMainFrameDecoration(mainFrameDecoration);
		setting.setSiteDecoration(siteDecoration);
		return setting;
	}

	/**
	 * Blank input gives null and data URIs pass through unchanged. Any other URL is resolved by
	 * the ResourceLoader, read fully and Base64-encoded into "data:image/<ext>;base64,...".
	 */
	private String processImageResourceData(String url) {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		if (url.startsWith("data:")) {
			return url;
		}

		Resource res = this.resourceLoader.getResource(url);
		String filename = res.getFilename();
		String ext = null;
		if (StringUtils.isNotBlank(filename)) {
			// The first dot must be neither leading nor last. The extension is then taken after
			// the last dot: "logo.min.PNG" gives "png", while ".ico" and "icon." fall back to
			// "png".
			int pointIndex = filename.indexOf(".");
			if (pointIndex > 0 && pointIndex < filename.length() - 1) {
				ext = filename.substring(filename.lastIndexOf(".") + 1);
			}
		}
		if (StringUtils.isBlank(ext)) {
			ext = "png";
		}
		ext = ext.toLowerCase();
		// Reads the whole resource into memory; the try-with-resources closes the stream even when
		// reading fails.
		try (InputStream in = res.getInputStream();) {
			byte[] bytes = IOUtils.toByteArray(in);
			String data = "data:image/" + ext + ";base64," + Base64.getEncoder().encodeToString(bytes);
			return data;
		} catch (IOException ex) {
			// Logs the failure and falls through to return null instead of throwing.
			log.error("\u8bfb\u53d6\u56fe\u7247\u8d44\u6e90 '" + url + "' \u5931\u8d25\uff1a" + ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * Walks every field of the result's class, inherited ones included. The additional and current
	 * objects must have those same fields, or readField fails.
	 */
	private static void mergeSimpleConfigObject(Object result, Object additional, Object current) {
		List<Field> flds = FieldUtils.getAllFieldsList(result.getClass());
		for (Field fld : flds) {
			setNotBlankField(result, additional, current, fld);
		}
	}

	/**
	 * Priority per field is a non-blank additional value, then the current value, then the
	 * additional value as it stands. Blankness is tested on toString, so non-string values such as
	 * booleans always count as present. A null value never overwrites the result, and a blank
	 * additional string is written when current is null.
	 */
	private static void setNotBlankField(Object result, Object additional, Object current, Field fld) {
		try {
			Object value = null;
			if (null != additional) {
				value = FieldUtils.readField(fld, additional, true);
			}
			if (null == value || StringUtils.isBlank(value.toString())) {
				if (null != current) {
					value = FieldUtils.readField(fld, current, true);
				}
			}
			if (null != value) {
				FieldUtils.writeField(fld, result, value, true);
			}
		} catch (IllegalAccessException e) {
			// Rethrows the checked IllegalAccessException without declaring it.
			ExceptionUtils.rethrow(e);
		}
	}

	/**
	 * Returns null when no navbar packages exist. A blank or unknown navbar name falls back to the
	 * first package's name. The result is always a new option that carries only the name.
	 */
	private NavbarOption getAvailableNavbarOption(NavbarOption option) {
		List<NavbarPackage> nps = getPackageProvider().getNavbars();
		if (null == nps || nps.isEmpty()) {
			return null;
		}
		String navbarName = null != option ? option.getNavbarName() : null;
		NavbarPackage np = null;
		if (StringUtils.isNotBlank(navbarName)) {
			for (NavbarPackage p : nps) {
				if (navbarName.equals(p.getName())) {
					np = p;
					break;
				}
			}
		}
		if (null == np) {
			navbarName = nps.get(0).getName();
		}

		NavbarOption result = new NavbarOption();
		result.setNavbarName(navbarName);
		return result;
	}

	/**
	 * Prefers the first color group flagged as fallback and otherwise takes the first one. It
	 * gives null for a null package or an empty list.
	 */
	private ThemePackage.ColorGroup getThemeDefaultColorGroup(ThemePackage tp) {
		if (null != tp) {
			List<ThemePackage.ColorGroup> cgs = tp.getColorGroups();
			if (null == cgs || cgs.isEmpty()) {
				return null;
			}
			for (int i = 0; i < cgs.size(); i++) {
				ThemePackage.ColorGroup cg = cgs.get(i);
				if (cg.isFallback()) {
					return cg;
				}
			}
			return cgs.get(0);
		}
		return null;
	}

	/**
	 * Same choice as for color groups: the first fallback font scheme, else the first, else null.
	 */
	private ThemePackage.FontScheme getThemeDefaultFontSchema(ThemePackage tp) {
		if (null != tp) {
			List<ThemePackage.FontScheme> fss = tp.getFontSchemes();
			if (null == fss || fss.isEmpty()) {
				return null;
			}
			for (int i = 0; i < fss.size(); i++) {
				ThemePackage.FontScheme fs = fss.get(i);
				if (fs.isFallback()) {
					return fs;
				}
			}
			return fss.get(0);
		}
		return null;
	}

	/**
	 * Each provider's theme decorations may replace color groups on the ThemePackage objects
	 * returned by the package provider, with later providers overriding earlier ones. It runs once
	 * for option resolution and once for the platform list in each setting build.
	 */
	private List<ThemePackage> getAvaliableThemePackages(DefaultContext context) {
		List<ThemePackage> avaliableThemes = getPackageProvider().getThemes();
		List<IClassicDecorationProvider> providers = this.additionalDecorationProviders;
		if (null != providers) {
			for (IClassicDecorationProvider p : providers) {
				mergeThemeDecorations(avaliableThemes, p.getThemeDecorations(context), p.getClass().getName());
			}
		}

		return avaliableThemes;
	}

	/**
	 * An unknown or blank theme name yields the first package with its default color group and
	 * font scheme. For a known theme the color and font names are kept, except that names missing
	 * from a non-empty list become the defaults. Blank names, and names in a theme with no groups
	 * or schemes, are kept unchecked. Example: {dark, "nope", ""} with groups [blue(fallback),
	 * red] gives {dark, blue, ""}.
	 */
	private ThemeOption getAvailableThemeOption(ThemeOption option, DefaultContext context) {
		List<ThemePackage> tps = getAvaliableThemePackages(context);
		if (null == tps || tps.isEmpty()) {
			return null;
		}
		String themeName = null != option ? option.getThemeName() : null;
		ThemePackage tp = null;
		if (StringUtils.isNotBlank(themeName)) {
			for (ThemePackage p : tps) {
				if (themeName.equals(p.getName())) {
					tp = p;
					break;
				}
			}
		}
		if (null == tp) {
			tp = tps.get(0);
			ThemeOption result = new ThemeOption();
			result.setThemeName(tp.getName());
			ThemePackage.ColorGroup cg = getThemeDefaultColorGroup(tp);
			if (null != cg) {
				result.setColorGroupName(cg.getName());
			}
			ThemePackage.FontScheme fs = getThemeDefaultFontSchema(tp);
			if (null != fs) {
				result.setFontSchemeName(fs.getName());
			}
			return result;
		}
		String colorGroupName = null != option ? option.getColorGroupName() : null;
		List<ThemePackage.ColorGroup> cgs = tp.getColorGroups();
		if (StringUtils.isNotBlank(colorGroupName) && null != cgs && !cgs.isEmpty()) {
			boolean found = false;
			for (ThemePackage.ColorGroup cg : cgs) {
				if (colorGroupName.equals(cg.getName())) {
					found = true;
					break;
				}
			}
			if (!found) {
				ThemePackage.ColorGroup cg = getThemeDefaultColorGroup(tp);
				if (null != cg) {
					colorGroupName = cg.getName();
				}
			}
		}
		String fontSchemeName = null != option ? option.getFontSchemeName() : null;
		List<ThemePackage.FontScheme> fss = tp.getFontSchemes();
		if (StringUtils.isNotBlank(fontSchemeName) && null != fss && !fss.isEmpty()) {
			boolean found = false;
			for (ThemePackage.FontScheme fs : fss) {
				if (fontSchemeName.equals(fs.getName())) {
					found = true;
					break;
				}
			}
			if (!found) {
				ThemePackage.FontScheme fs = getThemeDefaultFontSchema(tp);
				if (null != fs) {
					fontSchemeName = fs.getName();
				}
			}
		}
		ThemeOption result = new ThemeOption();
		result.setThemeName(themeName);
		result.setColorGroupName(colorGroupName);
		result.setFontSchemeName(fontSchemeName);
		return result;
	}

	/**
	 * Returns null for no theme path or no settings, and otherwise a map that may be empty. Every
	 * matching setting contributes in list order, and on a repeated key the later setting's value
	 * replaces the earlier one.
	 */
	private Map<String, String> buildAddiThemeVars(String themePath, List<AdditionalThemeSetting> settings) {
		if (null == themePath) {
			return null;
		}
		if (null == settings || settings.isEmpty()) {
			return null;
		}
		Map<String, String> result = new LinkedHashMap<String, String>();
		settings.forEach(setting -> {
			String namePattern = setting.getTheme();
			// Path-style wildcard match of the theme package path against the setting's pattern.
			if (Wildcard.matchPath(themePath, namePattern)) {
				putAddiThemeVars(result, setting.getLessVariables(), "@");
				putAddiThemeVars(result, setting.getCssVariables(), "--");
			}
		});

		return result;
	}

	private void putAddiThemeVars(Map<String, String> result, Map<String, String> vars, String prefix) {
		if (null == vars) {
			return;
		}
		vars.forEach((key, value) -> {
			if (!key.startsWith(prefix)) {
				key = prefix + key;
			}
			result.put(key, value);
		});
	}

	private List<String> buildExtThemeCssUrls(String themePath, List<AdditionalThemeSetting> settings) {
		if (null == themePath) {
			return null;
		}
		if (null == settings || settings.isEmpty()) {
			return null;
		}
		// The LinkedHashSet drops repeated URLs across matching settings and keeps their
		// first-seen order.
		Set<String> result = new LinkedHashSet<String>();
		settings.forEach(setting -> {
			String namePattern = setting.getTheme();
			if (Wildcard.matchPath(themePath, namePattern)) {
				List<String> urls = setting.getExtendCssUrls();
				if (null != urls && !urls.isEmpty()) {
					result.addAll(urls);
				}
			}
		});
		return new ArrayList<String>(result);
	}

	/**
	 * A null context or a user ID of zero or less reads only the cookie. A logged-in user tries
	 * the stored preference first and falls back to the cookie when that yields null or fails.
	 */
	private UxUserPreferenceData getUserPref(DefaultContext context, String individualityFormKey) {
		long uid = -1;
		if (null != context) {
			uid = context.getUserID();
		}
		if (uid <= 0) {
			return readByCookie();
		}
		UxUserPreferenceData pref = readByPreference(context, individualityFormKey);
		if (null == pref) {
			pref = readByCookie();
		}
		return pref;
	}

	/**
	 * A blank key throws before the try block, so it is not swallowed. The preference is loaded by
	 * reflection from one of two factory classes with different load signatures. Any other error,
	 * including a missing fallback class, is logged and gives null.
	 */
	private UxUserPreferenceData readByPreference(DefaultContext context, String individualityFormKey) {
		if (StringUtils.isBlank(individualityFormKey)) {
			throw new UnsupportedOperationException("\u672a\u6b63\u786e\u914d\u7f6e IndividualityFormKey");
		}
		try {
			Preference pref = null;
			try {
				String prefKey = individualityFormKey;
				String formKey = prefKey;
				Class<?> prefFac = null;
				prefFac = Class.forName("com.vellelia.yigo.mid.preference.PreferenceIOFactory");
				Object prefIO = MethodUtils.invokeStaticMethod(prefFac, "getPreferenceIO", context);
				// The individuality form key is passed as both the preference key and the form
				// key.
				pref = (Preference) MethodUtils.invokeMethod(prefIO, "load", prefKey, formKey, context);
			} catch (ClassNotFoundException ex) {
				// Older Yigo versions provide the preference factory under a different package
				String formKey = individualityFormKey;
				Class<?> prefFac = null;
				prefFac = Class.forName("com.vellelia.yes.mid.cmd.form.preference.PreferenceIOFactory");
				Object prefIO = MethodUtils.invokeStaticMethod(prefFac, "getPreferenceIO", context);
				pref = (Preference) MethodUtils.invokeMethod(prefIO, "load", formKey, context);
			}

			if (null == pref) {
				return null;
			}
			return UxUserPreferenceData.fromPreference(pref);
		} catch (Throwable e) {
			log.error("\u4ece\u7528\u6237\u559c\u597d\u83b7\u53d6 UX \u8bbe\u7f6e\u9519\u8bef", e);
		}
		return null;
	}

	/**
	 * Returns null when no request is bound, the UX local cookie is absent, or parsing fails; a
	 * parse failure is also logged.
	 */
	private UxUserPreferenceData readByCookie() {
		RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
		if (null == requestAttributes) {
			return null;
		}
		HttpServletRequest req = ((ServletRequestAttributes) requestAttributes).getRequest();
		Cookie cookie = WebUtils.getCookie(req, "yigo-ux-local");
		if (null == cookie) {
			return null;
		}
		String val = cookie.getValue();
		try {
			UxUserLocalData uld = UxUserLocalData.fromCookieValue(val);
			return UxUserPreferenceData.fromUserLocalData(uld);
		} catch (Throwable e) {
			log.error("\u4ece Cookie \u83b7\u53d6 UX \u8bbe\u7f6e\u9519\u8bef", e);
		}
		return null;
	}

	/**
	 * Returns the provider's list unchanged when no overrides are configured. Otherwise each
	 * configured key must name an existing package, whose caption and icon are updated in place
	 * when the overrides are non-blank.
	 */
	private List<NavActionPackage> mergeAvaliableNavActions(List<NavActionPackage> defaultSettings) {

		Map<String, NavActionSetting> userSettings = this.configData.getNavActionSettings();
		if (null == userSettings) {
			return defaultSettings;
		}
		for (String key : userSettings.keySet()) {
			NavActionSetting userSetting = userSettings.get(key);
			boolean found = false;
			for (int i = 0; i < defaultSettings.size(); i++) {
				NavActionPackage setting = defaultSettings.get(i);
				if (!key.equals(setting.getName())) {
					continue;
				}
				if (StringUtils.isNotBlank(userSetting.getCaption())) {
					setting.setCaption(userSetting.getCaption());
				}
				if (StringUtils.isNotBlank(userSetting.getIcon())) {
					// An icon of "-", even with surrounding spaces, clears the package icon
					// instead of setting it.
					if (userSetting.getIcon().trim().equals("-")) {
						setting.setIcon(null);
					} else {
						setting.setIcon(userSetting.getIcon());
					}

				}
				found = true;
				break;
			}
			if (!found) {
				// A configured key that matches no package name aborts the whole setting build
				// with a RuntimeException.
				throw new RuntimeException("\u65e0\u6548\u7684NavAction:" + key);
			}
		}
		return defaultSettings;
	}

	/**
	 * The mobile parameters carry only the mobile individuality form key, and they throw when it
	 * is blank.
	 */
	private static YigoMobileUxSetting.ClientParametersMobile getClientParametersMobile(UxSystemParameters sysPara) {
		YigoMobileUxSetting.ClientParametersMobile toClient = new YigoMobileUxSetting.ClientParametersMobile();
		if (StringUtils.isNotBlank(sysPara.getMobileIndividualityFormKey())) {
			toClient.setIndividualityFormKey(sysPara.getMobileIndividualityFormKey());
		} else {
			throw new UnsupportedOperationException("\u672a\u6b63\u786e\u914d\u7f6e IndividualityMobileFormKey");
		}
		return toClient;
	}

	/**
	 * A theme is kept only when its platform type contains every bit of the mask. Type 7 passes
	 * both 1 and 6, while a missing type counts as 1, so it passes 1 but fails 6 (1 & 6 = 0).
	 */
	private List<ThemePackage> getAvaliableThemePackagesByPlatform(int platform, DefaultContext context) {
		List<ThemePackage> avaliableThemes = getAvaliableThemePackages(context);
		List<ThemePackage> newAvaliableThemes = new ArrayList<>();
		avaliableThemes.forEach(theme -> {
			Integer platformSupport = theme.getPlatformType();
			if (null == platformSupport) {
				platformSupport = 1;
			}
			if ((platformSupport & platform) == platform) {
				newAvaliableThemes.add(theme);
			}
		});
		return newAvaliableThemes;
	}

	/**
	 * Does nothing when either list is null or empty. Otherwise every theme is checked against all
	 * decorations; progName is used only for logging.
	 */
	private void mergeThemeDecorations(List<ThemePackage> themes, List<ThemeDecoration> themeDecorations,
			String progName) {
		if (null == themeDecorations || themeDecorations.isEmpty()) {
			return;
		}
		if (null == themes || themes.isEmpty()) {
			return;
		}
		for (ThemePackage t : themes) {
			doMergeThemeDecorations(t, themeDecorations, progName);
		}

	}

	/**
	 * Each decoration with a non-empty color group list whose applyTo pattern matches the theme
	 * name replaces that theme's color groups. When several match, the last one wins: with "dark*"
	 * then "*", theme "dark-blue" keeps the groups from "*".
	 */
	private void doMergeThemeDecorations(ThemePackage theme, List<ThemeDecoration> themeDecorations, String progName) {
		List<String> applyPaths = new ArrayList<>();
		String themeName = theme.getName();
		for (ThemeDecoration td : themeDecorations) {
			String pattern = td.getApplyTo();
			List<ThemePackage.ColorGroup> colorGroups = td.getColorGroups();
			if (null == colorGroups || colorGroups.isEmpty()) {
				continue;
			}
			// Uses plain wildcard matching on the theme name, unlike the path-style match used for
			// additional theme settings.
			if (Wildcard.match(themeName, pattern)) {
				theme.setColorGroups(colorGroups);
				String cgNames = colorGroups.stream().map(cg -> cg.getName()).collect(Collectors.joining(", "));
				applyPaths.add(progName + "/" + pattern + "(" + cgNames + ")");
			}
		}
		// Logs only when at least one decoration applied, naming the final one and the full chain
		// of applied decorations.
		if (!applyPaths.isEmpty()) {
			String lastDecoration = applyPaths.get(applyPaths.size() - 1);
			log.info("\u4e3b\u9898 '{}' \u6700\u7ec8\u88ab\u4fee\u9970\u4e3a '{}', \u5904\u7406\u8def\u5f84\u4e3a: {}", themeName, lastDecoration,
					StringUtils.join(applyPaths, " -> "));
		}
	}
}
