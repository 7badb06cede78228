/*
 * Replaces UX captions with localized text, in place. wrap walks the classic setting's theme
 * packages with their color groups and font schemes, then its navbars and nav actions; wrapMobile
 * walks only the theme packages. Each caption goes to I18nUtils.format together with the context,
 * a fixed project key, the owning class and the item's name, and the result is stored back as the
 * caption. Null lists are skipped.
 */
package com.vellelia.yigo.ux.i18n;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;
import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.ColorGroup;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.FontScheme;
import com.vellelia.yigo.ux.defination.mobile.YigoMobileUxSetting;
import com.vellelia.yigo.ux.utils.I18nUtils;

import java.util.List;

public class UxI18nWrapper {
	public static void wrap(YigoClassicUxSetting setting, DefaultContext context) {
		// This fixed project key is passed to every format call; wrapMobile repeats the same
		// literal, so a change must be made in both places.
		String prj = "yigo-ux-default-project";
		
		List<ThemePackage> themes = setting.getAvaliableThemes();
		if (null != themes) {
			// The current caption is passed as the last argument and then overwritten by the
			// result. Calling wrap twice on the same object therefore feeds already localized text
			// back into format.
			for (ThemePackage t : themes) {
				t.setCaption(
					I18nUtils.format(context, prj, ThemePackage.class, t.getName(), t.getCaption())
				);
								
				List<ColorGroup> colors = t.getColorGroups();
				if ((null != colors)) {
					// Color groups and font schemes are visited inside each theme's loop, so only
					// those belonging to a listed theme are localized.
					for (ColorGroup c : colors) {
						c.setCaption(
							I18nUtils.format(context, prj, ColorGroup.class, c.getName(), c.getCaption())
						);				
					}
				}
				
				List<FontScheme> fonts = t.getFontSchemes();
				if (null != fonts) {
					for (FontScheme f : fonts) {
						f.setCaption(
							I18nUtils.format(context, prj, FontScheme.class, f.getName(), f.getCaption())
						);
					}
				}
			}
		}
		
		// Navbars and nav actions are read only from the classic setting; the mobile setting has
		// no such lists, so wrapMobile has no matching blocks.
		List<NavbarPackage> navbars = setting.getAvaliableNavbars();
		if (null != navbars) {
			for (NavbarPackage n : navbars) {
				n.setCaption(
					I18nUtils.format(context, prj, NavbarPackage.class, n.getName(), n.getCaption())
				);
			}
		}
		
		List<NavActionPackage> actions = setting.getAvaliableNavActions();
		if (null != actions) {
			for (NavActionPackage a : actions) {
				a.setCaption(
					I18nUtils.format(context, prj, NavActionPackage.class, a.getName(), a.getCaption())
				);
			}
		}
	}
	
	/**
	 * Runs the same theme, color group and font scheme walk as wrap, on the mobile setting's
	 * available themes only.
	 */
	public static void wrapMobile(YigoMobileUxSetting setting, DefaultContext context) {
		String prj = "yigo-ux-default-project";
		
		List<ThemePackage> themes = setting.getAvaliableThemes();
		if (null != themes) {
			for (ThemePackage t : themes) {
				t.setCaption(
					I18nUtils.format(context, prj, ThemePackage.class, t.getName(), t.getCaption())
				);
								
				List<ColorGroup> colors = t.getColorGroups();
				if ((null != colors)) {
					for (ColorGroup c : colors) {
						c.setCaption(
							I18nUtils.format(context, prj, ColorGroup.class, c.getName(), c.getCaption())
						);				
					}
				}
				
				List<FontScheme> fonts = t.getFontSchemes();
				if (null != fonts) {
					for (FontScheme f : fonts) {
						f.setCaption(
							I18nUtils.format(context, prj, FontScheme.class, f.getName(), f.getCaption())
						);
					}
				}
			}
		}
	}
	
}
