package com.vellelia.yes.mid.servicerights;

import com.vellelia.yes.mid.rights.IRightsProvider;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.mid.rights.io.OperatorRightsDBIO;
import com.vellelia.yigo.meta.common.MetaServiceRights;
import com.vellelia.yigo.meta.common.MetaServiceRightsCollection;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.rights.FormRights;
import com.vellelia.yigo.struct.rights.ServiceRights;

/**
 * 服务权限的检查：操作员是管理员、有全部服务权限或被授予了这个服务(表单的服务权限定义所引用的操作权限，
 * 操作员自身的或其角色的)。
 */
public class DefaultServiceRightCheckerFactory {

	public boolean check(DefaultContext context, String serviceID) throws Throwable {
		ServiceRights rights = new OperatorRightsDBIO().loadServiceRights(context, context.getUserID());
		if (rights.hasAllRights() || rights.getServiceIDs().contains(serviceID)) {
			return true;
		}
		// 操作员的角色(Env的角色列表)有表单服务权限所引用的操作时，也可调用这个服务
		IMetaFactory metaFactory = context.getVE().getMetaFactory();
		IRightsProvider userRights = RightsProviderFactory.getInstance().newRightsProvider(context);
		for (MetaFormProfile profile : metaFactory.getMetaFormList()) {
			MetaServiceRightsCollection services = metaFactory.getMetaForm(profile.getKey()).getServiceRightsCollection();
			for (MetaServiceRights service : services == null ? new MetaServiceRightsCollection() : services) {
				if (service.getKey().equals(serviceID)) {
					FormRights formRights = userRights.getFormRights(profile.getKey());
					if (formRights.hasAllOptRights() || formRights.getOptRights().contains(service.getRefOperation())) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
