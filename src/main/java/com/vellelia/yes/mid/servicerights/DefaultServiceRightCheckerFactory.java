/*
 * Decides whether the context's user may call a service. It loads that user's ServiceRights from
 * the database and passes when they grant all rights or list the service ID exactly.
 */
package com.vellelia.yes.mid.servicerights;

import com.vellelia.yes.mid.rights.io.OperatorRightsDBIO;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.rights.ServiceRights;

/**
 * 服务权限的检查：操作员是管理员、有全部服务权限或被授予了这个服务(SYS_OperatorServiceRights及表单的服务权限定义)。
 */
public class DefaultServiceRightCheckerFactory {

	public boolean check(DefaultContext context, String serviceID) throws Throwable {
		// Rights are read again on every check; nothing is cached here.
		ServiceRights rights = new OperatorRightsDBIO().loadServiceRights(context, context.getUserID());
		return rights.hasAllRights() || rights.getServiceIDs().contains(serviceID);
	}
}
