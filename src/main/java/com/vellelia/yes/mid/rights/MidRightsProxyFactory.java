/*
 * Creates rights proxies that answer from a shared in-process cache and, on a miss, read the
 * database and cache the result. The operator proxy delegates reads to OperatorRightsDBIO, while
 * the role proxy queries the role tables itself. Entry and form results get their wildcard flags
 * set before caching, so later cache hits come back already marked.
 */
package com.vellelia.yes.mid.rights;

import com.vellelia.yes.mid.rights.cache.IRightsCache;
import com.vellelia.yes.mid.rights.cache.RightsCacheFactory;
import com.vellelia.yes.mid.rights.io.OperatorRightsDBIO;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;

/**
 * 操作员权限与角色权限的读取(经RightsCacheFactory的缓存)。
 * 操作员权限由OperatorRightsDBIO读；角色权限读SYS_RoleEntryRights、字典表_RR(RoleID, DictID)、
 * SYS_RoleFieldRights、SYS_RoleOptRights(RightIOUtil所写的表)。入口或操作为"*"表示全部权限。
 */
public class MidRightsProxyFactory {
	private static final MidRightsProxyFactory instance = new MidRightsProxyFactory();

	public static MidRightsProxyFactory getInstance() {
		return instance;
	}

	/**
	 * Each call makes a new proxy, but all operator proxies share one cache from
	 * RightsCacheFactory.
	 */
	public IRightsProxy createOperatorRightsProxy(DefaultContext context) {
		return new RightsProxy(context, false);
	}

	public IRightsProxy createRoleRightsProxy(DefaultContext context) {
		return new RightsProxy(context, true);
	}

	private static class RightsProxy implements IRightsProxy {
		private final DefaultContext context;
		private final boolean role;
		private final IRightsCache cache;

		RightsProxy(DefaultContext context, boolean role) {
			this.context = context;
			this.role = role;
			// The role flag picks both the cache and the loader, so operator and role IDs never
			// share cache entries, even when they are numerically equal.
			this.cache = role ? RightsCacheFactory.getInstance().createRoleRightsCache() : RightsCacheFactory.getInstance().createOperatorRightsCache();
		}

		public EntryRights loadEntryRights(long id) throws Throwable {
			EntryRights rights = cache.getEntryRights(id);
			// Only a null from the cache counts as a miss. An empty rights object, once cached, is
			// returned without a new query.
			if (rights == null) {
				if (role) {
					rights = new EntryRights();
					DataTable dt = context.getDBManager().execPrepareQuery("select EntryKey from SYS_RoleEntryRights where RoleID=?", id);
					for (int i = 0; i < dt.size(); i++) {
						rights.addEntryKey(dt.getString(i, 0));
					}
				} else {
					rights = new OperatorRightsDBIO().loadEntryRights(context, id);
				}
				// Example: role rows with EntryKey a and * give rights listing both keys, with the
				// all-rights flag set.
				if (rights.getRightsList().contains("*")) {
					rights.setAllRights(true);
				}
				cache.putEntryRights(id, rights);
			}
			return rights;
		}

		public DictRights loadDictRights(long id, String itemKey) throws Throwable {
			DictRights rights = cache.getDictRights(id, itemKey);
			if (rights == null) {
				// Dictionary rights get no wildcard check here; the role loader sets its own flags
				// from special IDs.
				rights = role ? loadRoleDictRights(id, itemKey) : new OperatorRightsDBIO().loadDictRights(context, id, itemKey);
				cache.putDictRights(id, itemKey, rights);
			}
			return rights;
		}

		private DictRights loadRoleDictRights(long roleID, String itemKey) throws Throwable {
			IMetaFactory metaFactory = context.getVE().getMetaFactory();
			DictRights rights = new DictRights(itemKey);
			// Metadata can grant all rights on an item outright, which skips the table query.
			if (metaFactory.hasAllDictRights(itemKey)) {
				rights.setAllRights(true);
				return rights;
			}
			MetaDataObject dataObject = metaFactory.getDataObject(itemKey);
			// Example: a dictionary whose main table is bound to DEPT is read from DEPT_RR.
			String table = dataObject.getMainTable().getBindingDBTableName() + "_RR";
			DataTable dt = context.getDBManager().execPrepareQuery("select DictID from " + table + " where RoleID=?", roleID);
			for (int i = 0; i < dt.size(); i++) {
				long dictID = TypeConvertor.toLong(dt.getObject(i, 0));
				// Special IDs: -1 sets both the all-rights and empty flags, and 0 sets only the
				// empty flag. Both are still added as IDs below.
				if (dictID == -1L) {
					rights.setAllRights(true);
					rights.setEmptRights(true);
				} else if (dictID == 0L) {
					rights.setEmptRights(true);
				}
				// 角色授予的字典项可读可写
				rights.addDictID(dictID);
				rights.addReadRightsDictID(dictID);
				rights.addWriteRightsDictID(dictID);
			}
			return rights;
		}

		public FormRights loadFormRights(long id, String formKey) throws Throwable {
			FormRights rights = cache.getFormRights(id, formKey);
			if (rights == null) {
				rights = role ? loadRoleFormRights(id, formKey) : new OperatorRightsDBIO().loadFormRights(context, id, formKey);
				if (rights.getOptRights().contains("*")) {
					rights.setAllOptRights(true);
				}
				cache.putFormRights(id, formKey, rights);
			}
			return rights;
		}

		private FormRights loadRoleFormRights(long roleID, String formKey) throws Throwable {
			FormRights rights = new FormRights(formKey);
			// Metadata-wide form rights make every field visible and enabled and every operation
			// allowed, without reading any table.
			if (context.getVE().getMetaFactory().hasAllFormRights(formKey)) {
				rights.setAllVisibleRights(true);
				rights.setAllEnableRights(true);
				rights.setAllOptRights(true);
				return rights;
			}
			DataTable dt = context.getDBManager().execPrepareQuery("select FieldKey, Visible, Enable from SYS_RoleFieldRights where RoleID=? and FormKey=?", roleID, formKey);
			for (int i = 0; i < dt.size(); i++) {
				// Any field row turns off the default status. With no rows, the default status is
				// left untouched.
				rights.setDefStatus(false);
				String key = dt.getString(i, 0);
				// A key is added to the visible list when Visible is 0, and to the enable list
				// when Enable is 0. Example: Visible 0 with Enable 1 adds the key only as visible.
				if (TypeConvertor.toInteger(dt.getObject(i, 1)) == 0) {
					rights.addVisibleRights(key);
				}
				if (TypeConvertor.toInteger(dt.getObject(i, 2)) == 0) {
					rights.addEnableRights(key);
				}
			}
			// Operation keys are read next; loadFormRights turns a * among them into the
			// all-operations flag.
			dt = context.getDBManager().execPrepareQuery("select OptKey from SYS_RoleOptRights where RoleID=? and FormKey=?", roleID, formKey);
			for (int i = 0; i < dt.size(); i++) {
				rights.addOptRights(dt.getString(i, 0));
			}
			return rights;
		}
	}
}
