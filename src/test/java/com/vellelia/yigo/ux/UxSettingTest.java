package com.vellelia.yigo.ux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vellelia.distro.tech.commons.basis.dependency.DependencySortCore;
import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.session.SessionUtils;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.ux.bootstarter.data.SpringUxConfigData;
import com.vellelia.yigo.ux.bootstarter.impl.SpringWebUxSettingProvider;
import com.vellelia.yigo.ux.bootstarter.yigoext.service.YigoUxService;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;
import com.vellelia.yigo.ux.defination.classic.config.UxSystemParameters;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultLoginDecoration;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemeOption;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;
import com.vellelia.yigo.ux.defination.mobile.YigoMobileUxSetting;
import com.vellelia.yigo.ux.impl.DefaultUxFactory;
import com.vellelia.yigo.ux.intf.events.IClassicUxSettingEventListener;
import com.vellelia.yigo.ux.intf.events.IMobileUxSettingEventListener;
import com.vellelia.yigo.ux.intf.ext.IClassicDecorationProvider;
import com.vellelia.yigo.ux.intf.providers.IUxEventListenerProvider;
import com.vellelia.yigo.ux.intf.providers.IUxPackageProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.DependsOn;
import org.springframework.core.io.DefaultResourceLoader;

/** UX settings and packages through DefaultUxFactory with the UX starter's provider. */
class UxSettingTest {
	private final List<Object> heard = new ArrayList<>();

	/** A context in locale en whose solution translates the default theme's and its red colour group's captions */
	private static DefaultContext context() {
		MetaStringTable strings = new MetaStringTable();
		strings.put("en", "UX-ThemePackage", "yigo-default", "Default");
		strings.put("en", "UX-ColorGroup", "red", "Red");
		strings.put("en", "UX-NavbarPackage", "yigo-default", "Default bar");
		MetaSolution solution = new MetaSolution();
		solution.setStrings(strings);
		IMetaFactory mf = (IMetaFactory) Proxy.newProxyInstance(IMetaFactory.class.getClassLoader(),
				new Class<?>[] { IMetaFactory.class },
				(p, m, a) -> "getSolution".equals(m.getName()) ? solution : null);
		Env env = new Env();
		env.setLocale("en");
		return new DefaultContext(new MidVE(mf, env));
	}

	private static NavbarPackage navbar(String name) {
		NavbarPackage np = new NavbarPackage();
		np.setName(name);
		np.setCaption(name);
		return np;
	}

	private void install(List<String> blackList, IClassicDecorationProvider... decorations) {
		SpringUxConfigData cfg = new SpringUxConfigData();
		cfg.getSystemParameters().setPackageBlackList(blackList);
		cfg.getLogin().setWindowTitle("Configured");
		ThemeOption opt = new ThemeOption();
		opt.setThemeName("yigo-default");
		opt.setColorGroupName("no-such-group");
		cfg.setThemeOption(opt);
		DefaultUxFactory.setup(new IUxEventListenerProvider() {
			public List<IClassicUxSettingEventListener> getYigoClassicUxSettingEventListeners() {
				return Collections.singletonList((s, c) -> heard.add(s));
			}

			public List<IMobileUxSettingEventListener> getYigoMobileUxSettingEventListeners() {
				return Collections.singletonList((s, c) -> heard.add(s));
			}
		}, cfg.getSystemParameters());
		DefaultUxFactory.setUxPackageProvider(new IUxPackageProvider() {
			public List<NavbarPackage> getNavbars() {
				return Arrays.asList(navbar("extra"), navbar("other"));
			}

			public List<ThemePackage> getThemes() {
				return null;
			}

			public List<NavActionPackage> getNavActions() {
				return null;
			}
		});
		DefaultUxFactory.setUxSettingProvider(
				new SpringWebUxSettingProvider(cfg, new DefaultResourceLoader(), Arrays.asList(decorations)));
	}

	private static List<String> names(List<?> packages) {
		return packages.stream().map(p -> p instanceof NavbarPackage ? ((NavbarPackage) p).getName()
				: p instanceof ThemePackage ? ((ThemePackage) p).getName() : ((NavActionPackage) p).getName())
				.collect(Collectors.toList());
	}

	@Test
	void classicSettingIsTranslatedAndHeardByListeners() {
		install(null);
		YigoClassicUxSetting s = DefaultUxFactory.getUxSettingProvider().getClassicUxSetting(context());
		assertEquals(Arrays.asList(s), heard);
		ThemePackage theme = s.getAvaliableThemes().get(0);
		assertEquals("Default", theme.getCaption());
		assertEquals("Red", theme.getColorGroups().get(1).getCaption());
		assertEquals("标准绿色", theme.getColorGroups().get(2).getCaption()); // no translation: the original stays
		assertEquals("Default bar", s.getAvaliableNavbars().get(0).getCaption());
		// an unknown colour group falls back to the theme's fallback group
		assertEquals("default", s.getThemeOption().getColorGroupName());
		assertEquals("yigo-default", s.getNavbarOption().getNavbarName());
		assertEquals("Configured", s.getLoginDecoration().getWindowTitle());
		assertEquals(Arrays.asList("userProfile", "modifyPwd", "-", "logout"), s.getNavigationOption().getUserActions());
	}

	@Test
	void mobileSettingIsTranslatedAndHeardByListeners() {
		install(null);
		YigoMobileUxSetting s = DefaultUxFactory.getUxSettingProvider().getMobileUxSetting(context());
		assertEquals(Arrays.asList(s), heard);
		assertEquals("Default", s.getAvaliableThemes().get(0).getCaption());
		assertEquals("V_UX_MobileIndividuality", s.getClientParameters().getIndividualityFormKey());
		assertEquals("normal", s.getThemeOption().getFontSchemeName());
	}

	@Test
	void packagesIncludeTheBuiltInDefaults() {
		install(null);
		IUxPackageProvider pp = DefaultUxFactory.getUxPackageProvider();
		assertEquals(Arrays.asList("yigo-default", "extra", "other"), names(pp.getNavbars()));
		assertEquals(Arrays.asList("yigo-default"), names(pp.getThemes()));
		ThemePackage t = pp.getThemes().get(0);
		assertEquals("./yesui/ux/theme-default/variables.less", t.getVariablesCssUrl());
		assertTrue(t.getColorGroups().get(0).isFallback());
		assertEquals("12px", t.getFontSchemes().get(1).getBaseFontSize());
		assertEquals(Arrays.asList("logout", "exit", "modifyPwd", "userProfile", "about"), names(pp.getNavActions()));
	}

	@Test
	void blacklistedPackagesAreLeftOut() {
		install(Arrays.asList("navbar:extra", "nav-action:exit", "theme:yigo-default/red/*", "theme:*/*/bigger"));
		IUxPackageProvider pp = DefaultUxFactory.getUxPackageProvider();
		assertEquals(Arrays.asList("yigo-default", "other"), names(pp.getNavbars()));
		assertFalse(names(pp.getNavActions()).contains("exit"));
		ThemePackage t = pp.getThemes().get(0);
		assertEquals(Arrays.asList("default", "green", "blue"),
				t.getColorGroups().stream().map(ThemePackage.ColorGroup::getName).collect(Collectors.toList()));
		assertEquals(Arrays.asList("normal", "smaller"),
				t.getFontSchemes().stream().map(ThemePackage.FontScheme::getName).collect(Collectors.toList()));

		install(Arrays.asList("theme:yigo-default/**"));
		assertTrue(DefaultUxFactory.getUxPackageProvider().getThemes().isEmpty());
	}

	static class BaseDecoration implements IClassicDecorationProvider {
		public DefaultLoginDecoration getLoginDecoration(DefaultContext context) {
			DefaultLoginDecoration d = new DefaultLoginDecoration();
			d.setTitleHtml("base");
			d.setDescrHtml("base");
			return d;
		}
	}

	@DependsOn("com.vellelia.yigo.ux.UxSettingTest$BaseDecoration")
	static class LaterDecoration implements IClassicDecorationProvider {
		public DefaultLoginDecoration getLoginDecoration(DefaultContext context) {
			DefaultLoginDecoration d = new DefaultLoginDecoration();
			d.setTitleHtml("later");
			return d;
		}
	}

	@Test
	void decorationsApplyInDependencyOrder() {
		// given in the wrong order: LaterDecoration depends on BaseDecoration and so overrides it
		install(null, new LaterDecoration(), new BaseDecoration());
		DefaultLoginDecoration d = DefaultUxFactory.getUxSettingProvider().getClassicUxSetting(context()).getLoginDecoration();
		assertEquals("later", d.getTitleHtml());
		assertEquals("base", d.getDescrHtml());
		assertEquals("Configured", d.getWindowTitle());
	}

	@Test
	void dependencySortKeepsOrderAndRefusesCycles() {
		List<Object> items = Arrays.asList("a", new LaterDecoration(), 1, new BaseDecoration());
		List<Object> sorted = DependencySortCore.sort(items);
		assertEquals(Arrays.asList("a", items.get(3), items.get(1), 1), sorted);
		assertNotSame(items, sorted);
	}

	@Test
	void yigoUxServiceGetSettingGivesTheSettingAsJson() throws Throwable {
		install(null);
		StringHashMap<Object> args = StringHashMap.newInstance();
		args.put("type", "mobile");
		JSONObject json = (JSONObject) new YigoUxService().process(context(), "GetSetting", args);
		assertEquals("Default", json.getJSONArray("avaliableThemes").getJSONObject(0).getString("caption"));
		assertFalse(json.has("avaliableNavbars"));
		args.put("type", "classic");
		json = (JSONObject) new YigoUxService().process(context(), "GetSetting", args);
		assertEquals("yigo-default", json.getJSONObject("navbarOption").getString("navbarName"));
	}

	@Test
	void aLoggedInUserGetsTheThemeOfHisStoredPreference() throws Throwable {
		install(null);
		long user = PlatformTestSupport.addOperator("UXPREF", "Secret-UXPREF");
		String clientID = SessionUtils.login("web", "UXPREF", "Secret-UXPREF", SessionUtils.LOGIN_MODE_PC);
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			// the user's individuality form stored his colour group (the configured one is unknown: "default")
			String pref = new JSONObject().put("data", "{\"themeOption\":{\"themeName\":\"yigo-default\",\"colorGroupName\":\"red\"}}").toString();
			long oid = ctx.applyNewOID();
			ctx.getDBManager().execPrepareUpdate("insert into SYS_Preference (OID,SOID,OperatorID,PrefKey,FormKey,Data) values (?,?,?,?,?,?)",
					oid, oid, user, "V_UX_DefaultIndividuality", "V_UX_DefaultIndividuality", pref);
			ctx.commit();
			SessionUtils.attachSession(ctx, clientID);
			JSONObject json = (JSONObject) new YigoUxService().process(ctx, "GetSetting", StringHashMap.newInstance());
			assertEquals("red", json.getJSONObject("themeOption").getString("colorGroupName"));
		} finally {
			ctx.close();
		}
	}
}
