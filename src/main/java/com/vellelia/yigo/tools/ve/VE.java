/*
 * Bundles a meta factory and an Env for one runtime environment. It creates its dictionary cache
 * on the first getDictCache() call, through the registered DictCacheProxyFactory, and returns that
 * same cache on later calls.
 */
package com.vellelia.yigo.tools.ve;

import com.vellelia.yes.mid.dict.DictCacheProxyFactory;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.dict.IDictCache;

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

	private IDictCache dictCache = null;

	/** 字典缓存，由登记的DictCacheProxyFactory(中间层为MidDictCacheProxyFactory)创建，每个运行环境一个 */
	public IDictCache getDictCache() {
		if (dictCache == null) {
			dictCache = DictCacheProxyFactory.getInstance().newProxy(this);
		}
		return dictCache;
	}
}
