/*
 * Defines the names of built-in navigation actions, default ordered action lists for the user and
 * setting groups, and a factory that builds one built-in package per action.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navigation;

import java.util.Arrays;
import java.util.List;

public class NavigationBuildin {
	/**
	 * In DEFAULT_USER_ACTIONS it sits between modifyPwd and logout, and no package is built for
	 * it.
	 */
	public static final String ACTION_SP = "-";

	public static final String ACTION_GROUP_USER = "user";
	public static final String ACTION_GROUP_SETTING = "setting";

	public static final String ACTION_LOGOUT = "logout";
	public static final String ACTION_EXIT = "exit";
	public static final String ACTION_MODIFYPWD = "modifyPwd";
	public static final String ACTION_USER_PROFILE = "userProfile";
	public static final String ACTION_ABOUT = "about";

	/**
	 * Arrays.asList gives a fixed-size list: set works, but add or remove throws
	 * UnsupportedOperationException, and since the list is static, a set changes it for every
	 * user.
	 */
	public static final List<String> DEFAULT_USER_ACTIONS = Arrays.asList(new String[] { ACTION_USER_PROFILE, ACTION_MODIFYPWD, ACTION_SP, ACTION_LOGOUT });
	public static final List<String> DEFAULT_SETTING_ACTIONS = Arrays.asList(new String[] { ACTION_ABOUT });

	/**
	 * Builds new packages on each call, five in order: logout, exit, modifyPwd, userProfile,
	 * about. Exit is in neither default group list.
	 */
	public static List<NavActionPackage> getDefaultBuildinNavActions() {
		return Arrays.asList(
				new NavActionPackage[] { buildBuildinNavActionPackage(ACTION_LOGOUT, "登出", "/f21a"), buildBuildinNavActionPackage(ACTION_EXIT, "退出", "/f379"),
						buildBuildinNavActionPackage(ACTION_MODIFYPWD, "修改密码", "/f20a"), buildBuildinNavActionPackage(ACTION_USER_PROFILE, "个性化设置", "/f20f"),
						buildBuildinNavActionPackage(ACTION_ABOUT, "系统信息", "/f18c") });
	}

	private static NavActionPackage buildBuildinNavActionPackage(String name, String caption, String icon) {
		NavActionPackage nap = new NavActionPackage();
		nap.setActionType(NavActionPackage.ActionType.Buildin);
		nap.setName(name);
		// The name is also the command, so each built-in package's name and command are always
		// equal.
		nap.setBuildinCommand(name);
		nap.setCaption(caption);
		nap.setIcon(icon);

		return nap;
	}
}
