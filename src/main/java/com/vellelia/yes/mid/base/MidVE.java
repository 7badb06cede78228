/*
 * A VE bound to a meta factory and an Env. The client ID comes from that Env, while the app key is
 * read from the CoreSetting singleton on each call and is not stored here.
 */
package com.vellelia.yes.mid.base;

import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;

/**
 * 中间层的运行环境；authenticate 标记本次调用是登录类的认证调用（许可检查据此每次都做）。
 */
public class MidVE extends VE {
	private boolean authenticate = false;

	public MidVE(IMetaFactory metaFactory, Env env) {
		super(metaFactory, env);
	}

	public boolean isAuthenticate() {
		return authenticate;
	}

	public void setAuthenticate(boolean authenticate) {
		this.authenticate = authenticate;
	}

	public String getClientID() {
		return env.getClientID();
	}

	public String getAppKey() {
		return CoreSetting.getInstance().getAppKey();
	}
}
