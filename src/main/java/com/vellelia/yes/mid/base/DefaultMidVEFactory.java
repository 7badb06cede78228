/*
 * Each createVE call builds a fresh Env with the constructor's host and port, which are null when
 * none were given.
 */
package com.vellelia.yes.mid.base;

import com.vellelia.yigo.struct.env.Env;

/**
 * 在全局元数据工厂上建立运行环境，请求的主机和端口放入 Env。
 */
public class DefaultMidVEFactory implements IMidVEFactory {
	private String host = null;

	private String port = null;

	public DefaultMidVEFactory() {
	}

	public DefaultMidVEFactory(String host, String port) {
		this.host = host;
		this.port = port;
	}

	@Override
	public MidVE createVE() throws Throwable {
		Env env = new Env();
		env.setHost(host);
		env.setPort(port);
		// MidGlobalEnv.setInstance must have run before this, or getInstance returns null and this
		// line throws NullPointerException.
		return new MidVE(MidGlobalEnv.getInstance().getMetaFactory(), env);
	}
}
