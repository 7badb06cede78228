/*
 * getInstance returns null until setInstance runs; newProxy asks the registered factory for a
 * service bound to the given VE.
 */
package com.vellelia.yes.tools.dic.proxy;

import com.vellelia.yigo.tools.ve.VE;

/**
 * 字典服务的工厂，由运行的一端(客户端或中间层)登记。
 */
public abstract class DictServiceProxyFactory {
	private static DictServiceProxyFactory instance = null;

	public static DictServiceProxyFactory getInstance() {
		return instance;
	}

	public static void setInstance(DictServiceProxyFactory factory) {
		instance = factory;
	}

	public abstract IDictServiceProxy newProxy(VE ve);
}
