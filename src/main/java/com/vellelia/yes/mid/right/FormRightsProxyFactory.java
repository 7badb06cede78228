/*
 * Holds one replaceable process-wide form rights factory. getInstance returns null until
 * setInstance is called, and callers obtain an operator's form rights through the registered
 * factory.
 */
package com.vellelia.yes.mid.right;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.rights.FormRights;

/**
 * 表单权限的工厂，启动时登记(DefaultFormRightsProxyFactory)。
 */
public abstract class FormRightsProxyFactory {
	private static FormRightsProxyFactory instance = null;

	public static FormRightsProxyFactory getInstance() {
		return instance;
	}

	public static void setInstance(FormRightsProxyFactory factory) {
		instance = factory;
	}

	/** 当前操作员对表单的权限 */
	public abstract FormRights getFormRights(DefaultContext context, String formKey) throws Throwable;
}
