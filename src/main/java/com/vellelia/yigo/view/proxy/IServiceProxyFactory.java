/*
 * Creates the main service proxy from the given VE instance.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.tools.ve.VE;

public interface IServiceProxyFactory {

	IServiceProxy newProxy(VE ve);

}
