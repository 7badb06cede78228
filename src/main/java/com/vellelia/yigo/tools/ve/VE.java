package com.vellelia.yigo.tools.ve;

import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.struct.env.Env;

/**
 * 运行环境：一次调用所用的元数据工厂和环境变量。
 */
public class VE {
	protected IMetaFactory metaFactory = null;

	protected Env env = null;

	public VE(IMetaFactory metaFactory, Env env) {
		this.metaFactory = metaFactory;
		this.env = env;
	}

	public IMetaFactory getMetaFactory() {
		return metaFactory;
	}

	public Env getEnv() {
		return env;
	}
}
