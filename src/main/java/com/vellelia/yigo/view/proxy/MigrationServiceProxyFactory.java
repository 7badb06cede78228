/*
 * Static holder for the migration proxy factory; the public INSTANCE can also be assigned
 * directly, bypassing setInstance.
 */
package com.vellelia.yigo.view.proxy;

public class MigrationServiceProxyFactory {
	
	public static IMigrationServiceProxyFactory INSTANCE = null;

	public static void setInstance(IMigrationServiceProxyFactory factory) {
		INSTANCE = factory;
	}
	
	public static IMigrationServiceProxyFactory getInstance() {
		return INSTANCE;
	}

}
