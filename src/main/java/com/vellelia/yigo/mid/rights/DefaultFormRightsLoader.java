/*
 * Loads a form's rights through the rights provider factory and wraps them in a RightsObject.
 */
package com.vellelia.yigo.mid.rights;

import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yigo.mid.base.RightsContext;

/**
 * 读当前操作员(含角色)对上下文中表单的权限。
 */
public class DefaultFormRightsLoader {

	public RightsObject load(RightsContext context) throws Throwable {
		// Asks a provider made for this context for the FormRights of the context's form key.
		return new RightsObject(RightsProviderFactory.getInstance().newRightsProvider(context).getFormRights(context.getFormKey()));
	}
}
