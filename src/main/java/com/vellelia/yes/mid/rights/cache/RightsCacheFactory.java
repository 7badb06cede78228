/*
 * Supplies two in-process caches, one for operator rights and one for role rights, each created
 * once and shared by every caller. Each cache keeps three concurrent maps: entry rights keyed by
 * ID, and dictionary and form rights keyed by a string joining the ID and the key.
 */
package com.vellelia.yes.mid.rights.cache;

import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 操作员权限与角色权限的缓存(进程内，各一份)。
 */
public class RightsCacheFactory {
	private static final RightsCacheFactory instance = new RightsCacheFactory();

	private final IRightsCache operatorCache = new SimpleRightsCache();

	private final IRightsCache roleCache = new SimpleRightsCache();

	public static RightsCacheFactory getInstance() {
		return instance;
	}

	/**
	 * Despite its name, this returns the same shared cache on every call, so clearing through one
	 * handle affects all proxies.
	 */
	public IRightsCache createOperatorRightsCache() {
		return operatorCache;
	}

	public IRightsCache createRoleRightsCache() {
		return roleCache;
	}

	private static class SimpleRightsCache implements IRightsCache {
		private final ConcurrentHashMap<Long, EntryRights> entries = new ConcurrentHashMap<Long, EntryRights>();
		// 键：ID + "_" + 字典或表单key
		private final ConcurrentHashMap<String, DictRights> dicts = new ConcurrentHashMap<String, DictRights>();
		private final ConcurrentHashMap<String, FormRights> forms = new ConcurrentHashMap<String, FormRights>();

		public EntryRights getEntryRights(long id) {
			return entries.get(id);
		}

		public void putEntryRights(long id, EntryRights rights) {
			entries.put(id, rights);
		}

		public void clearEntryRights(long id) {
			entries.remove(id);
		}

		public DictRights getDictRights(long id, String itemKey) {
			// Example: ID 42 and item key Dept give the key 42_Dept, and a null item key gives
			// 42_null.
			return dicts.get(id + "_" + itemKey);
		}

		public void putDictRights(long id, String itemKey, DictRights rights) {
			dicts.put(id + "_" + itemKey, rights);
		}

		public void clearDictRights(long id, String itemKey) {
			dicts.remove(id + "_" + itemKey);
		}

		public FormRights getFormRights(long id, String formKey) {
			return forms.get(id + "_" + formKey);
		}

		public void putFormRights(long id, String formKey, FormRights rights) {
			forms.put(id + "_" + formKey, rights);
		}

		public void clearFormRights(long id, String formKey) {
			forms.remove(id + "_" + formKey);
		}
	}
}
