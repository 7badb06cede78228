/*
 * Per-ID rights source used by MidUserRights. One proxy serves operator IDs and another serves
 * role IDs, and each answers from its cache before reading the database.
 */
package com.vellelia.yes.mid.rights;

import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;

/**
 * 一个操作员或一个角色(按ID)自身的权限，经缓存读取。
 */
public interface IRightsProxy {

	public EntryRights loadEntryRights(long id) throws Throwable;

	public DictRights loadDictRights(long id, String itemKey) throws Throwable;

	public FormRights loadFormRights(long id, String formKey) throws Throwable;
}
