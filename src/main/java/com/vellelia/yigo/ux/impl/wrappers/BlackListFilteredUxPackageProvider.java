/*
 * Wraps a package provider so that navbars, nav actions and themes whose path matches a blacklist
 * pattern are dropped. The blacklist is read once, at construction. Each get asks the inner
 * provider again and filters into a new list. Themes are filtered more finely: each theme expands
 * into several paths, each carrying a color group name and a font scheme name, and a partly
 * blacklisted theme keeps only the groups and schemes that appear on some path that is not
 * blacklisted.
 */
package com.vellelia.yigo.ux.impl.wrappers;

import com.vellelia.yigo.ux.defination.classic.config.UxSystemParameters;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.ColorGroup;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.FontScheme;
import com.vellelia.yigo.ux.intf.providers.IUxPackageProvider;
import com.vellelia.yigo.ux.utils.PackagePathUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jodd.util.Wildcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackListFilteredUxPackageProvider implements IUxPackageProvider {
	private static final Logger log = LoggerFactory.getLogger(BlackListFilteredUxPackageProvider.class);
	private IUxPackageProvider inner;
	private List<String> blackList;
	
	public BlackListFilteredUxPackageProvider(IUxPackageProvider inner, UxSystemParameters systemParameters) {
		this.inner = inner;
		// The list is read once here; getPackageBlackList is not called again later.
		this.blackList = systemParameters.getPackageBlackList();
	}

	@Override
	public List<NavbarPackage> getNavbars() {
		List<NavbarPackage> orig = inner.getNavbars();
		// With nothing blacklisted, the inner list is returned as it is, even when it is null.
		if ((null == blackList) || blackList.isEmpty()) {
			return orig;
		}
		
		// A missing or empty navbar list is logged and passed through. Themes log this case as
		// well; nav actions pass it through silently.
		if ((null == orig) || (orig.isEmpty())) {
			log.error("未配置 Navbar 实现");
			return orig;
		}
		
		// A new list is built, so the inner provider's list is not modified.
		List<NavbarPackage> result = new ArrayList<>();
		for (NavbarPackage np : orig) {
			NavbarPackage filtered = filter(np);
			if (null != filtered) {
				result.add(filtered);
			}
		}
		
		// Logged when every navbar was blacklisted; the empty list is still returned.
		if (result.isEmpty()) {
			log.error("未配置有效的 Navbar 实现");
		}
		
		return result;
	}

	@Override
	public List<NavActionPackage> getNavActions() {
		List<NavActionPackage> orig = inner.getNavActions();
		if ((null == blackList) || blackList.isEmpty()) {
			return orig;
		}
		
		if ((null == orig) || (orig.isEmpty())) {
			return orig;
		}
		
		List<NavActionPackage> result = new ArrayList<>();
		for (NavActionPackage nap : orig) {
			NavActionPackage filtered = filter(nap);
			if (null != filtered) {
				result.add(filtered);
			}
		}
		
		return result;
	}

	@Override
	public List<ThemePackage> getThemes() {
		List<ThemePackage> orig = inner.getThemes();
		if ((null == blackList) || blackList.isEmpty()) {
			return orig;
		}
		
		if ((null == orig) || (orig.isEmpty())) {
			log.error("未配置 Theme 实现");
			return orig;
		}
		
		List<ThemePackage> result = new ArrayList<>();
		for (ThemePackage tp : orig) {
			ThemePackage filtered = filter(tp);
			if (null != filtered) {
				result.add(filtered);
			}
		}
		
		if (result.isEmpty()) {
			log.error("未配置有效的 Theme 实现");
		}
		
		return result;
	}

	/**
	 * Returns true at the first pattern that matches the path under jodd's path-wildcard rules,
	 * and false if none does.
	 */
	private boolean isBlack(String path) {
		for (String black: blackList) {
			if (Wildcard.matchPath(path, black)) {
				return true;
			}
		}
		
		return false;
	}
	
	private NavbarPackage filter(NavbarPackage np) {
		String path = PackagePathUtils.buildNavbarPackagePath(np, true);
		if (isBlack(path)) {
			return null;
		}
		
		return np;
	}
	
	private NavActionPackage filter(NavActionPackage nap) {
		String path = PackagePathUtils.buildNavActionPackagePath(nap, true);
		if (isBlack(path)) {
			return null;
		}
		
		return nap;
	}
	
	/**
	 * Example: a theme's paths carry (red,normal), (red,bigger), (blue,normal) and (blue,bigger),
	 * and the patterns match only the blue paths. Then blackCount is 2 of 4, the accepted colors
	 * are {red} and the accepted fonts are {normal, bigger}, so the theme keeps only its red color
	 * group and both font schemes.
	 */
	private ThemePackage filter(ThemePackage tp) {
		List<PackagePathUtils.ThemePackagePathObject> paths = PackagePathUtils.expendThemePackagePaths(tp, true);
		Set<String> acceptColorGroupNames = new HashSet<>();
		Set<String> acceptFontSchemeNames = new HashSet<>();
		int blackCount = 0;
		
		// A name stays accepted if at least one path carrying it is not blacklisted.
		for (PackagePathUtils.ThemePackagePathObject po : paths) {
			if (isBlack(po.getPath())) {
				blackCount++;
			} else {
				acceptColorGroupNames.add(po.getColorGroupName());
				acceptFontSchemeNames.add(po.getFontSchemeName());
			}
		}
		
		// When every path is blacklisted the theme is dropped, and this includes an empty path
		// list, since 0 >= 0. When no path is blacklisted the theme is returned unchanged.
		if (blackCount >= paths.size()) {
			return null;
		} else if (blackCount <= 0) {
			return tp;
		}
		
		//注意：这里通过修改对象来过滤，存在潜在危险，如果内部实现发生变化，可能出现意料之外的情况。
		List<ColorGroup> cgs = tp.getColorGroups();
		// Null or unnamed groups are left out of the new list. A null or empty list is left as it
		// was.
		if ((null != cgs) && (!cgs.isEmpty())) {
			List<ColorGroup> filteredCgs = new ArrayList<>();
			for (ColorGroup cg : cgs) {
				if ((null != cg) && (null != cg.getName()) && acceptColorGroupNames.contains(cg.getName())) {
					filteredCgs.add(cg);
				}
			}
			tp.setColorGroups(filteredCgs);
		}
		
		// Font schemes are filtered the same way, against the accepted font scheme names.
		List<FontScheme> fss = tp.getFontSchemes();
		if ((null != fss) && (!fss.isEmpty())) {
			List<FontScheme> filteredFss = new ArrayList<>();
			for (FontScheme fs : fss) {
				if ((null != fs) && (null != fs.getName()) && acceptFontSchemeNames.contains(fs.getName())) {
					filteredFss.add(fs);
				}
			}
			tp.setFontSchemes(filteredFss);
		}
		
		return tp;
	}
}
