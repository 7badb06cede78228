/*
 * Fixed default names for the project, theme and navbar; the theme and navbar defaults share one
 * string.
 */
package com.vellelia.yigo.ux.defination;

public class ModuleConstants {
	public static final String UX_YIGO_PROJECT_NAME = "yigo-ux-default-project";
	public static final String UX_DEFAULT_THEME_NAME = "yigo-default";
	public static final String UX_DEFAULT_NAVBAR_NAME = "yigo-default";
}
