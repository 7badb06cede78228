/*
 * Holds the replaceable process-wide factory for current-operator rights providers. getInstance
 * returns null until setInstance registers one, such as MidUserRightsFactory.
 */
package com.vellelia.yes.mid.rights;

import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 当前操作员权限的工厂，启动时登记(MidUserRightsFactory)。
 */
public abstract class RightsProviderFactory {
	private static RightsProviderFactory instance = null;

	public static RightsProviderFactory getInstance() {
		return instance;
	}

	public static void setInstance(RightsProviderFactory factory) {
		instance = factory;
	}

	public abstract IRightsProvider newRightsProvider(DefaultContext context) throws Throwable;
}
