/*
 * Defines the built-in navigation action names, two group names, default action lists for those
 * groups, and a factory for the built-in nav action packages. getDefaultBuildinNavActions builds
 * one package per action through the private helper, marking each as Buildin with a command equal
 * to its name.
 */
package com.vellelia.yigo.ux.defination.classic.navigation;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * 系统内置的一些导航菜单项配置。
 *
 * 包括一些系统默认定义的导航动作。
 * </pre>
 */
public class NavigationBuildin {

	// 导航分隔线
	public static final String ACTION_SP = "-";

	// 注销
	public static final String ACTION_LOGOUT = "logout";
	// 退出
	public static final String ACTION_EXIT = "exit";

	// 修改密码
	public static final String ACTION_MODIFYPWD = "modifyPwd";
	// 个人设置
	public static final String ACTION_USER_PROFILE = "userProfile";

	// 关于系统
	public static final String ACTION_ABOUT = "about";

	/**
	 * Group name constants; this class only declares them.
	 */
	public static final String ACTION_GROUP_USER = "user";
	public static final String ACTION_GROUP_SETTING = "setting";

	/**
	 * 默认的User导航动作项
	 */
	public static final List<String> DEFAULT_USER_ACTIONS = Arrays.asList(//
			ACTION_USER_PROFILE, // 个人设置
			ACTION_MODIFYPWD, // 修改密码
			ACTION_SP, //
			ACTION_LOGOUT // 注销
	);

	/**
	 * 默认的Setting导航动作项
	 */
	public static final List<String> DEFAULT_SETTING_ACTIONS = Arrays.asList(//
			ACTION_ABOUT // 系统关于
	);

	/**
	 * 系统内置的导航动作定义
	 * 
	 * @return 导航动作列表
	 */
	public static List<NavActionPackage> getDefaultBuildinNavActions() {
		// Builds fresh packages on each call, so callers may change them without affecting later
		// calls. The list is fixed-size and ordered logout, exit, modifyPwd, userProfile, about.
		// ACTION_SP has no package, and exit appears in neither default list.
		return Arrays.asList(
				// 注销
				buildBuildinNavActionPackage(ACTION_LOGOUT, "登出", "/f21a"),
				// 退出
				buildBuildinNavActionPackage(ACTION_EXIT, "退出", "/f379"),

				// 修改密码
				buildBuildinNavActionPackage(ACTION_MODIFYPWD, "修改密码", "/f20a"),
				// 个性化设置
				buildBuildinNavActionPackage(ACTION_USER_PROFILE, "个性化设置", "/f20f"),
				// 关于
				buildBuildinNavActionPackage(ACTION_ABOUT, "系统信息", "/f18c"));
	}

	private static NavActionPackage buildBuildinNavActionPackage(String name, String caption, String icon) {
		NavActionPackage nap = new NavActionPackage();
		nap.setActionType(NavActionPackage.ActionType.Buildin);
		nap.setName(name);
		// The name doubles as the built-in command, so renaming an ACTION_ constant changes both
		// the package name and the command it triggers.
		nap.setBuildinCommand(name);
		nap.setCaption(caption);
		// The icon string is passed through unchanged.
		nap.setIcon(icon);
		return nap;
	}
}
