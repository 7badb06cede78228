package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navbar;

/**
 * The same bean as the classic NavbarPackage (same properties, same JSON).
 */
public class NavbarPackage extends com.vellelia.yigo.ux.defination.classic.navbar.NavbarPackage {
}
