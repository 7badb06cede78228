/*
 * Wraps a package provider so built-in defaults come first in each list. Navbars and themes start
 * with one hard-coded default package, and nav actions start with NavigationBuildin's default
 * list; the inner provider's entries follow. A null from the inner provider yields only the
 * defaults. Each call builds new lists and new default objects.
 */
package com.vellelia.yigo.ux.impl.wrappers;

import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavigationBuildin;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.ColorGroup;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.ColorPalette;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.FontScheme;
import com.vellelia.yigo.ux.intf.providers.IUxPackageProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SafePackageProvider implements IUxPackageProvider {
	private IUxPackageProvider inner;
	
	public SafePackageProvider(IUxPackageProvider inner) {
		this.inner = inner;
	}
	
	@Override
	public List<NavbarPackage> getNavbars() {
		List<NavbarPackage> result = new ArrayList<>();
		// Duplicates are not merged: an inner navbar that is also named yigo-default appears
		// beside this one.
		result.add(buildDefaultNavbarDef());

		List<NavbarPackage> bars = inner.getNavbars();
		if (null != bars) {
			result.addAll(bars);
		}
		
		return result;
	}

	@Override
	public List<ThemePackage> getThemes() {
		List<ThemePackage> result = new ArrayList<>();
		// A fresh default theme is built on each call, so when the blacklist filter narrows its
		// groups in place, the change does not carry over to later calls.
		result.add(buildDefaultThemeDef());
		
		List<ThemePackage> themes = inner.getThemes();
		if (null != themes) {
			result.addAll(themes);
		}
		
		return result;
	}

	@Override
	public List<NavActionPackage> getNavActions() {
		List<NavActionPackage> result = new ArrayList<>();
		
		// If the built-in list is null, only the inner provider's actions are returned.
		List<NavActionPackage> defaultActions = NavigationBuildin.getDefaultBuildinNavActions();
		if (null != defaultActions) {
			result.addAll(defaultActions);
		}
		
		List<NavActionPackage> actions = inner.getNavActions();
		if (null != actions) {
			result.addAll(actions);
		}
		
		return result;
	}
	
	private static NavbarPackage buildDefaultNavbarDef() {
		NavbarPackage np = new NavbarPackage();
		np.setName("yigo-default");
		np.setCaption("默认");
		np.setIconUrl("url(./yesui/ux/navbar-default/navbar-yigo-default.png)");
		np.setEntryScriptUrl("./yesui/ux/navbar-default/index.js");
		
		return np;
	}
	
	private static ThemePackage buildDefaultThemeDef() {
		ThemePackage tp = new ThemePackage();
		tp.setName("yigo-default");
		tp.setCaption("默认");
		tp.setPlatformType(15);
		tp.setColorPalette(ColorPalette.Monochromatic);
		// The default group is marked as the fallback. Arrays.asList gives a fixed-size list, so
		// code that narrows the groups must set a new list, as the blacklist filter does.
		tp.setColorGroups(Arrays.asList(
			ColorGroup.build("default", "系统默认", "#6264a7").asFallback(),
			ColorGroup.build("red", "标准红色", "#cf1322"),
			ColorGroup.build("green", "标准绿色", "#0a6522"),
			ColorGroup.build("blue", "标准蓝色", "#0958d9")
		));
		// The 12 px normal scheme is marked as the fallback; the list is fixed-size, like the
		// color groups.
		tp.setFontSchemes(Arrays.asList(
			FontScheme.buildWithPx("bigger", "较大", 14),
			FontScheme.buildWithPx("normal", "正常", 12).asFallback(),
			FontScheme.buildWithPx("smaller", "较小", 10)
		));
		tp.setVariablesCssUrl("./yesui/ux/theme-default/variables.less");
		
		return tp;
	}
}
