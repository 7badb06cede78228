/*
 * Contract for supplying code-maintained navbar, theme and navigation-action packages as lists,
 * with one getter per package kind and no context argument.
 */
package com.vellelia.yigo.ux.intf.providers;

import com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage;
import com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage;
import com.vellelia.yigo.ux.defination.common.themes.ThemePackage;

import java.util.List;

/**
 * 界面包提供者, 可用于提供由代码维护的界面包, 如: 导航条、主题
 */
public interface IUxPackageProvider {
    List<NavbarPackage> getNavbars();
    List<ThemePackage> getThemes();
    List<NavActionPackage> getNavActions();
}
