/*
 * Looks up form rights through a new rights provider, built by RightsProviderFactory for the
 * request context.
 */
package com.vellelia.yes.rights;

import com.vellelia.yes.mid.right.FormRightsProxyFactory;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.rights.FormRights;

/**
 * 表单权限取自登记的操作员权限(RightsProviderFactory)。
 */
public class DefaultFormRightsProxyFactory extends FormRightsProxyFactory {

	@Override
	public FormRights getFormRights(DefaultContext context, String formKey) throws Throwable {
		// A fresh provider is made on every call and then asked for the one form key.
		return RightsProviderFactory.getInstance().newRightsProvider(context).getFormRights(formKey);
	}
}
