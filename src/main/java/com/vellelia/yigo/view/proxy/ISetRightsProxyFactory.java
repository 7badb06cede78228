/*
 * Creates a set-rights proxy from the given VE instance.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.tools.ve.VE;

public interface ISetRightsProxyFactory {

	ISetRightsProxy newProxy(VE ve);

}
