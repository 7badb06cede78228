/*
 * Holds two process names read from the Login element, one for login and one for logout. Each
 * defaults to the empty string and is replaced through its setter. clone copies both, and
 * newInstance returns a blank instance.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * Login settings of setting.xml: the processes run at login and logout.
 */
public class MetaLoginSetting extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Login";
	/**
	 * Empty until a setter runs; no check here rejects a blank or null name.
	 */
	private String loginProcess = "";
	private String logoutProcess = "";

	public String getLoginProcess() {
		return loginProcess;
	}

	public void setLoginProcess(String loginProcess) {
		this.loginProcess = loginProcess;
	}

	public String getLogoutProcess() {
		return logoutProcess;
	}

	public void setLogoutProcess(String logoutProcess) {
		this.logoutProcess = logoutProcess;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaLoginSetting newObject = new MetaLoginSetting();
		// Strings are immutable, so assigning them directly gives an independent copy.
		newObject.loginProcess = loginProcess;
		newObject.logoutProcess = logoutProcess;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaLoginSetting();
	}
}
