package com.vellelia.yes.mid.rights;

import com.vellelia.yes.mid.rights.io.OperatorRightsDBIO;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;

import java.util.Collections;
import java.util.List;

/**
 * 中间层的操作员权限：操作员自身的权限并上其各角色(Env的角色列表)的权限。
 */
public class MidUserRightsFactory extends RightsProviderFactory {

	@Override
	public IRightsProvider newRightsProvider(DefaultContext context) throws Throwable {
		return new MidUserRights(context);
	}

	private static class MidUserRights implements IRightsProvider {
		private final DefaultContext context;
		private final long operatorID;
		private final List<Long> roleIDs;
		private final IRightsProxy operatorProxy;
		private final IRightsProxy roleProxy;

		MidUserRights(DefaultContext context) {
			this.context = context;
			this.operatorID = context.getUserID();
			List<Long> roles = context.getEnv().getRoleIDList();
			this.roleIDs = roles == null ? Collections.<Long>emptyList() : roles;
			this.operatorProxy = MidRightsProxyFactory.getInstance().createOperatorRightsProxy(context);
			this.roleProxy = MidRightsProxyFactory.getInstance().createRoleRightsProxy(context);
		}

		public EntryRights getEntryRights() throws Throwable {
			EntryRights rights = new EntryRights();
			merge(rights, operatorProxy.loadEntryRights(operatorID));
			for (int i = 0; i < roleIDs.size() && !rights.hasAllRights(); i++) {
				merge(rights, roleProxy.loadEntryRights(roleIDs.get(i)));
			}
			return rights;
		}

		private static void merge(EntryRights rights, EntryRights other) {
			rights.setAllRights(rights.hasAllRights() || other.hasAllRights());
			for (String key : other.getRightsList()) {
				rights.addEntryKey(key);
			}
		}

		public DictRights getDictRights(String itemKey) throws Throwable {
			DictRights rights = new DictRights(itemKey);
			rights.merge(operatorProxy.loadDictRights(operatorID, itemKey));
			for (int i = 0; i < roleIDs.size() && !rights.hasAllRights(); i++) {
				rights.merge(roleProxy.loadDictRights(roleIDs.get(i), itemKey));
			}
			return rights;
		}

		/** 字段的不可见、不可用限制取操作员自身及各角色的；操作权限并上各角色的 */
		public FormRights getFormRights(String formKey) throws Throwable {
			if (roleIDs.isEmpty()) {
				return operatorProxy.loadFormRights(operatorID, formKey);
			}
			// 读一份不在缓存中的，以并入角色的权限
			FormRights rights = new OperatorRightsDBIO().loadFormRights(context, operatorID, formKey);
			for (String key : rights.getOptRights()) {
				rights.setAllOptRights(rights.hasAllOptRights() || "*".equals(key));
			}
			for (Long roleID : roleIDs) {
				FormRights roleRights = roleProxy.loadFormRights(roleID, formKey);
				rights.setAllOptRights(rights.hasAllOptRights() || roleRights.hasAllOptRights());
				for (String key : roleRights.getOptRights()) {
					rights.addOptRights(key);
				}
				for (String key : roleRights.getVisibleRights()) {
					rights.addVisibleRights(key);
				}
				for (String key : roleRights.getEnableRights()) {
					rights.addEnableRights(key);
				}
			}
			return rights;
		}
	}
}
