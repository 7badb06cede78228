/*
 * Static holder for the migration proxy factory; the field is public, so it can also be assigned
 * directly, and it is null until set.
 */
package com.vellelia.yigo.view.proxy;

public class MigrationServiceProxyFactory {

	public static IMigrationServiceProxyFactory INSTANCE = null;

	public static void setInstance(IMigrationServiceProxyFactory instance) {
		INSTANCE = instance;
	}

	public static IMigrationServiceProxyFactory getInstance() {
		return INSTANCE;
	}
}
