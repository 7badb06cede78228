/*
 * Creates an IMigrationServiceProxy, declared in the migration tools package, from a VE.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yes.tools.migration.proxy.IMigrationServiceProxy;
import com.vellelia.yigo.tools.ve.VE;

public interface IMigrationServiceProxyFactory {

	IMigrationServiceProxy newProxy(VE ve);
}
