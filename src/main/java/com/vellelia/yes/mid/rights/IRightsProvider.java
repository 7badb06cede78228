/*
 * Rights of the current operator combined with the operator's roles, looked up by entry, by
 * dictionary item key or by form key; MidUserRights implements it.
 */
package com.vellelia.yes.mid.rights;

import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;

/**
 * 当前操作员(含其角色)的权限。
 */
public interface IRightsProvider {

	public EntryRights getEntryRights() throws Throwable;

	public DictRights getDictRights(String itemKey) throws Throwable;

	public FormRights getFormRights(String formKey) throws Throwable;
}
