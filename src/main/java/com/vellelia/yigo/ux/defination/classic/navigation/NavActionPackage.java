/*
 * Bean for one navigation action: its name, caption and icon. actionType says how the action runs,
 * and a Buildin action uses buildinCommand as the client command.
 */
package com.vellelia.yigo.ux.defination.classic.navigation;

/**
 * 导航动作（界面包）：内置动作由 buildinCommand 指明客户端执行的命令。
 */
public class NavActionPackage {
	/**
	 * Buildin is the only action type defined here.
	 */
	public enum ActionType {
		Buildin
	}

	private ActionType actionType;
	private String name;
	private String caption;
	private String icon;
	/**
	 * Read for Buildin actions; null until set.
	 */
	private String buildinCommand;

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getBuildinCommand() {
		return buildinCommand;
	}

	public void setBuildinCommand(String buildinCommand) {
		this.buildinCommand = buildinCommand;
	}
}
