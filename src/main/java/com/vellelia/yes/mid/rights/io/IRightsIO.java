/*
 * Contract for loading and saving an operator's rights, keyed by operator ID: entry rights,
 * dictionary data, form fields and operations, custom rights and service rights, plus the admin
 * check. Loads return rights objects built for the given key. Saves take the operator ID and the
 * rights to store, and some take separate collections of IDs.
 */
package com.vellelia.yes.mid.rights.io;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.rights.CustomRights;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;
import com.vellelia.yigo.struct.rights.ServiceRights;

import java.util.Collection;

/**
 * 操作员权限的读写：入口、字典数据、表单字段与操作、自定义操作、服务权限，以及是否管理员。
 */
public interface IRightsIO {

	public EntryRights loadEntryRights(DefaultContext _context, long operatorKey) throws Throwable;

	public DictRights loadDictRights(DefaultContext _context, long operatorKey, String itemKey) throws Throwable;

	public FormRights loadFormRights(DefaultContext _context, long operatorKey, String formKey) throws Throwable;

	public void saveEntryRights(DefaultContext _context, long operatorKey, EntryRights entryRights) throws Throwable;

	/**
	 * Besides the rights object, takes separate collections of IDs to add, of readable IDs and of
	 * writable IDs.
	 */
	public void saveDictRights(DefaultContext _context, long operatorKey, DictRights dictRights, Collection<Long> addIDs, Collection<Long> readIDs, Collection<Long> writeIDs) throws Throwable;

	/**
	 * Unlike saveDictRights, takes the dictionary key and adds a collection of IDs to remove,
	 * beside the add, read and write collections.
	 */
	public void appendDictRights(DefaultContext _context, String dictKey, long operatorKey, Collection<Long> addIDs, Collection<Long> removeIDs, Collection<Long> readIDs, Collection<Long> writeIDs) throws Throwable;

	public void saveFormRights(DefaultContext _context, long operatorKey, FormRights formRights) throws Throwable;

	public CustomRights loadCustomRights(DefaultContext _context, long operatorKey) throws Throwable;

	public void saveCustomRights(DefaultContext _context, long operatorKey, CustomRights customRights) throws Throwable;

	public void saveServiceRights(DefaultContext _context, long operatorKey, ServiceRights serviceRights) throws Throwable;

	/**
	 * Overload taking one set of service rights to add and one to remove, instead of a single full
	 * set.
	 */
	public void saveServiceRights(DefaultContext _context, long operatorKey, ServiceRights serviceRightsToAdd, ServiceRights serviceRightsToRemove) throws Throwable;

	public ServiceRights loadServiceRights(DefaultContext _context, long operatorKey) throws Throwable;

	public void appendServiceRights(DefaultContext _context, long operatorKey, Collection<String> addIDs, Collection<String> removeIDs) throws Throwable;

	/**
	 * Takes the empty-value flag separately from the dictionary rights it applies to.
	 */
	public void saveDictEmptRights(DefaultContext _context, boolean emptRight, long operatorKey, String itemKey, DictRights dictRights) throws Throwable;

	/**
	 * OperatorRightsUtil.isAdmin calls this with the context's database manager and the user ID.
	 */
	public Boolean checkIsAdmin(IDBManager dbManager, Long operatorKey) throws Throwable;
}
