/*
 * Per-ID cache of entry, dictionary and form rights. A get that returns null makes RightsProxy
 * read the database and put the result, and each clear method drops one entry so the next read
 * reloads it.
 */
package com.vellelia.yes.mid.rights.cache;

import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;

/**
 * 操作员或角色(按ID)的权限缓存；保存权限后清除相应的缓存。
 */
public interface IRightsCache {

	public EntryRights getEntryRights(long id);

	public void putEntryRights(long id, EntryRights rights);

	public void clearEntryRights(long id);

	public DictRights getDictRights(long id, String itemKey);

	public void putDictRights(long id, String itemKey, DictRights rights);

	public void clearDictRights(long id, String itemKey);

	public FormRights getFormRights(long id, String formKey);

	public void putFormRights(long id, String formKey, FormRights rights);

	public void clearFormRights(long id, String formKey);
}
