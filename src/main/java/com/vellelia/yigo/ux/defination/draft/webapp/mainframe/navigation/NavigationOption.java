package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navigation;

import java.util.List;

/**
 * 导航菜单：用户菜单和设置菜单中依次出现的导航动作名（"-" 为分隔线）。
 */
public class NavigationOption {
	private List<String> userActions;
	private List<String> settingActions;

	public List<String> getUserActions() {
		return userActions;
	}

	public void setUserActions(List<String> userActions) {
		this.userActions = userActions;
	}

	public List<String> getSettingActions() {
		return settingActions;
	}

	public void setSettingActions(List<String> settingActions) {
		this.settingActions = settingActions;
	}
}
