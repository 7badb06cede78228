package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navigation;

/**
 * The same bean as the classic NavigationOption (same properties, same JSON).
 */
public class NavigationOption extends com.vellelia.yigo.ux.defination.classic.navigation.NavigationOption {
}
