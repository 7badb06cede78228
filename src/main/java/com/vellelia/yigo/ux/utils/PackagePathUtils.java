/*
 * Builds string paths that identify navbar, navigation-action and theme packages, optionally
 * prefixed with a type tag such as "theme:". Navbar and action paths are just the package name,
 * with "-" for a blank name. For a theme package, expendThemePackagePaths enumerates every
 * color-group and font-scheme combination as ThemePackagePathObject entries shaped
 * name/color/font. buildThemePackagePath produces that same name/color/font shape from a selected
 * ThemeOption.
 */
package com.vellelia.yigo.ux.utils;

import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemeOption;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PackagePathUtils {
    private static final String PREFIX_NAVBAR = "navbar:";

    private static final String PREFIX_NAV_ACTION = "nav-action:";

    private static final String PREFIX_THEME = "theme:";

    /**
     * Placeholder for a blank name or a missing color group or font scheme, which keeps theme
     * paths at exactly three segments.
     */
    private static final String EMPTY_PART = "-";

    /**
     * For example, name "main" with the prefix gives "navbar:main", and a blank name without the
     * prefix gives "-".
     */
    public static String buildNavbarPackagePath(NavbarPackage np, boolean withTypePrefix) {
        String namePart = np.getName();
        if (StringUtils.isBlank(namePart)) {
            namePart = EMPTY_PART;
        }
        if (withTypePrefix) {
            namePart = PREFIX_NAVBAR + namePart;
        }
        return namePart;
    }

    /**
     * Same rules as navbar paths. For example, name "sales" with the prefix gives
     * "nav-action:sales".
     */
    public static String buildNavActionPackagePath(NavActionPackage nap, boolean withTypePrefix) {
        String namePart = nap.getName();
        if (StringUtils.isBlank(namePart)) {
            namePart = EMPTY_PART;
        }
        if (withTypePrefix) {
            namePart = PREFIX_NAV_ACTION + namePart;
        }
        return namePart;
    }

    /**
     * Returns the cross product. Two color groups and three font schemes give six paths, and a
     * theme with neither gives one path, name/-/-. For example, theme "blue", prefixed, with group
     * "dark" and no fonts gives "theme:blue/dark/-".
     */
    public static List<ThemePackagePathObject> expendThemePackagePaths(ThemePackage tp, boolean withTypePrefix) {
        String namePart = tp.getName();
        if (StringUtils.isBlank(namePart)) {
            namePart = EMPTY_PART;
        }
        if (withTypePrefix) {
            namePart = PREFIX_THEME + namePart;
        }
        // The first pass fixes the color segment, and the second pass appends a font segment to
        // each color path, so the color order drives the result order.
        List<ThemePackagePathObject> withColors = new ArrayList<>();
        List<ThemePackage.ColorGroup> cgs = tp.getColorGroups();
        if (null != cgs && !cgs.isEmpty()) {
            for (ThemePackage.ColorGroup cg : cgs) {
                withColors.add(ThemePackagePathObject.buildWithColorGroup(namePart, cg));
            }
        } else {
            withColors.add(ThemePackagePathObject.buildWithColorGroup(namePart, null));
        }
        // The font schemes are reused unchanged for every color group, so each group gets the same
        // set of font variants.
        List<ThemePackagePathObject> withFonts = new ArrayList<>();
        List<ThemePackage.FontScheme> fss = tp.getFontSchemes();
        for (ThemePackagePathObject withColor : withColors) {
            if (null != fss && !fss.isEmpty()) {
                for (ThemePackage.FontScheme fs : fss) {
                    withFonts.add(ThemePackagePathObject.buildWithFontScheme(withColor, fs));
                }
            } else {
                withFonts.add(ThemePackagePathObject.buildWithFontScheme(withColor, null));
            }
        }
        return withFonts;
    }

    /**
     * Blank color-group or font-scheme names become "-", matching the segments
     * expendThemePackagePaths writes for absent groups or schemes. For example, theme "blue",
     * group "dark" and no font scheme, with the prefix, give "theme:blue/dark/-".
     */
    public static String buildThemePackagePath(ThemeOption opt, boolean withTypePrefix) {
        String result = opt.getThemeName();
        if (withTypePrefix) {
            result = PREFIX_THEME + result;
        }
        String colorGroup = opt.getColorGroupName();
        if (StringUtils.isBlank(colorGroup)) {
            colorGroup = EMPTY_PART;
        }
        // The theme name itself is used as given, without the blank check applied to the other two
        // segments.
        result += "/" + colorGroup;
        String fontScheme = opt.getFontSchemeName();
        if (StringUtils.isBlank(fontScheme)) {
            fontScheme = EMPTY_PART;
        }
        result += "/" + fontScheme;
        return result;
    }

    /**
     * 主题包路径
     */
    public static class ThemePackagePathObject {
        /**
         * 包路径
         */
        private String path;

        /**
         * 配色组名称
         */
        private String colorGroupName;

        /**
         * 字体方案名称
         */
        private String fontSchemeName;

        /**
         * The private constructor means instances come only from the two builders below.
         */
        private ThemePackagePathObject() {
        }

        private static ThemePackagePathObject buildWithColorGroup(String namePart, ThemePackage.ColorGroup colorGroup) {
            ThemePackagePathObject result = new ThemePackagePathObject();
            // A null group produces the "-" segment while colorGroupName stays null, so the name
            // field does not hold the placeholder.
            if (null == colorGroup) {
                result.path = namePart + "/" + EMPTY_PART;
                result.colorGroupName = null;
            } else {
                // Non-null group names are used directly, with no blank check, unlike the package
                // name.
                result.path = namePart + "/" + colorGroup.getName();
                result.colorGroupName = colorGroup.getName();
            }
            // The font segment is filled in later by buildWithFontScheme. Until then this object
            // holds only name and color.
            result.fontSchemeName = null;
            return result;
        }

        private static ThemePackagePathObject buildWithFontScheme(ThemePackagePathObject tmplObj,
                ThemePackage.FontScheme fontScheme) {
            ThemePackagePathObject result = new ThemePackagePathObject();
            if (null == fontScheme) {
                // The template's path already ends in its color segment, so appending here
                // completes name/color/font.
                result.path = tmplObj.path + "/" + EMPTY_PART;
                result.fontSchemeName = null;
            } else {
                result.path = tmplObj.path + "/" + fontScheme.getName();
                result.fontSchemeName = fontScheme.getName();
            }
            // The color group name is copied from the template so the final object reports both
            // chosen names alongside its full path.
            result.colorGroupName = tmplObj.colorGroupName;
            return result;
        }

        public String getPath() {
            return path;
        }

        public String getColorGroupName() {
            return colorGroupName;
        }

        public String getFontSchemeName() {
            return fontSchemeName;
        }
    }
}
