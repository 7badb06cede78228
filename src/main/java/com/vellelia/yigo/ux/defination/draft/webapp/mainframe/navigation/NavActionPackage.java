package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navigation;

/**
 * The same bean as the classic NavActionPackage (same properties, same JSON).
 */
public class NavActionPackage extends com.vellelia.yigo.ux.defination.classic.navigation.NavActionPackage {
}
