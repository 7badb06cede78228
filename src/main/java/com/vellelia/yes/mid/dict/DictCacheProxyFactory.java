/*
 * Holds the process-wide factory that creates a dictionary cache for each VE; getInstance returns
 * null until setInstance registers one.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yigo.tools.dict.IDictCache;
import com.vellelia.yigo.tools.ve.VE;

/**
 * 运行环境的字典缓存的工厂，启动时登记(MidDictCacheProxyFactory)；VE.getDictCache()经它取得。
 */
public abstract class DictCacheProxyFactory {
	private static DictCacheProxyFactory instance = null;

	public static DictCacheProxyFactory getInstance() {
		return instance;
	}

	public static void setInstance(DictCacheProxyFactory factory) {
		instance = factory;
	}

	public abstract IDictCache newProxy(VE ve);
}
