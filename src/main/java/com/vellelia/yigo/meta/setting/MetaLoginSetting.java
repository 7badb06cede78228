package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * Login settings of setting.xml: the processes run at login and logout.
 */
public class MetaLoginSetting extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Login";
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
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaLoginSetting newObject = new MetaLoginSetting();
		newObject.loginProcess = loginProcess;
		newObject.logoutProcess = logoutProcess;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaLoginSetting();
	}
}
