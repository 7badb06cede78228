/*
 * Declares the contract for loading and saving access rights held by operators and by roles,
 * covering entry, form and dictionary rights. Load methods return rights as a JSONObject, except
 * entry rights, which come back as EntryRights. Save methods take a key, an owner ID, and lists of
 * names or long IDs. Every operation except loadSetRightsList comes as a pair, one for an operator
 * and one for a role, with matching parameters.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.struct.rights.EntryRights;

import java.util.List;

import org.json.JSONObject;

public interface ISetRightsProxy {
	/**
	 * This is the only method that takes no key and no owner ID.
	 */
	JSONObject loadSetRightsList() throws Throwable;

	JSONObject loadRoleDictRightsData(String dictKey, long ownerOperatorID, long ownerRoleID) throws Throwable;

	JSONObject loadOperatorDictRightsData(String dictKey, long ownerOperatorID, long ownerRoleID) throws Throwable;

	/**
	 * Unlike the plain dictionary load, the chain variants take one role or operator ID, a node
	 * code and three int arguments.
	 */
	JSONObject loadRoleChainDictRightsData(String dictKey, long roleID, String nodeCode, int limit, int first,
			int sum) throws Throwable;

	JSONObject loadOperatorChainDictRightsData(String dictKey, long operatorID, String nodeCode, int limit, int first,
			int sum) throws Throwable;

	JSONObject loadOperatorFormRightsData(String formKey, long operatorID) throws Throwable;

	JSONObject loadRoleFormRightsData(String formKey, long roleID) throws Throwable;

	EntryRights loadOperatorEntryRightsData(long operatorID) throws Throwable;

	EntryRights loadRoleEntryRightsData(long roleID) throws Throwable;

	/**
	 * Every method here declares Throwable, so callers must catch or rethrow Throwable, which
	 * includes Errors.
	 */
	void saveOperatorEntryRights(long ownerOperatorID, List<String> entryGroups, boolean phoneZone) throws Throwable;

	void saveRoleEntryRights(long ownerRoleID, List<String> entryGroups, boolean phoneZone) throws Throwable;

	void saveOperatorFormRights(String formKey, long ownerOperatorID, List<String> rights, List<String> invisibles,
			List<String> readOnlyList, boolean visible, boolean enable, boolean xzzsVisible) throws Throwable;

	void saveRoleFormRights(String formKey, long ownerRoleID, List<String> rights, List<String> invisibles,
			List<String> readOnlyList, boolean visible, boolean enable, boolean xzzsVisible) throws Throwable;

	void saveOperatorDictRights(String dictKey, long ownerOperatorID, boolean bl, int type, List<Long> dictOProps,
			List<Long> nodeVisibleList, List<Long> nodeDisableList) throws Throwable;

	/**
	 * The three trailing lists are named differently from saveOperatorDictRights but have the same
	 * positions and the List<Long> type.
	 */
	void saveRoleDictRights(String dictKey, long ownerRoleID, boolean bl, int type, List<Long> chainNodeItemList,
			List<Long> chainNodeItemList2, List<Long> chainNodeItemList3) throws Throwable;

}
