/*
 * Creates a DTS service proxy for the given VE instance.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.tools.ve.VE;

/**
 * 调用DTS服务接口的工厂类。
 */
public interface IDTSServiceProxyFactory {

	IDTSServiceProxy newProxy(VE ve);

}
