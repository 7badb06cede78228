/*
 * Immutable holder of one login request's inputs, filled once by the constructor and read through
 * getters.
 */
package com.vellelia.yigo.mid.base;

import java.util.Map;

/**
 * 一次登录的输入：用户、密码、角色、模式、临时客户端ID与会话参数。
 */
public class LoginInfo {
	/**
	 * Each field default is overwritten by the constructor, since the only constructor assigns
	 * every field.
	 */
	private String user = null;
	private String password = null;
	private long role = -1L;
	private int mode = 1;
	private String tempClientID = null;
	private Map<String, Object> paras = null;

	/**
	 * Arguments are stored as given, so paras is the caller's own map object and later changes to
	 * it show through getParas.
	 */
	public LoginInfo(String user, String password, long role, int mode, String tempClientID, Map<String, Object> paras) {
		this.user = user;
		this.password = password;
		this.role = role;
		this.mode = mode;
		this.tempClientID = tempClientID;
		this.paras = paras;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public long getRole() {
		return role;
	}

	public int getMode() {
		return mode;
	}

	public String getTempClientID() {
		return tempClientID;
	}

	public Map<String, Object> getParas() {
		return paras;
	}
}
