/*
 * Contract for loading and saving rights data as JSON objects. Apart from loadOperatorRoleData and
 * loadDictData, the methods come in user and role pairs for dictionary, entry, form-field and
 * form-operation rights: each load returns a JSONObject, and each matching update sends one back
 * for the same key and ID.
 */
package com.vellelia.yigo.view.proxy;

import org.json.JSONObject;

public interface IRightsProxy {
	
	/**
	 * Loads role data for one operator ID, tied to no dictionary or form.
	 */
	JSONObject loadOperatorRoleData(long operatorID) throws Throwable;
	
	/**
	 * Takes only a dictionary key, with no user or role ID.
	 */
	JSONObject loadDictData(String dictKey) throws Throwable;
	
	JSONObject loadDictRightsDataByUserID(String dictKey, long userID) throws Throwable;
	
	JSONObject loadDictRightsDataByRoleID(String dictKey, long userID) throws Throwable;
	
	JSONObject loadEntryRightsDataByUserID(long userID) throws Throwable;
	
	JSONObject loadEntryRightsDataByRoleID(long roleID) throws Throwable;
	
	JSONObject loadFormFieldRightsDataByUserID(String formKey, long userID) throws Throwable;
	
	JSONObject loadFormFieldRightsDataByRoleID(String formKey, long roleID) throws Throwable;
	
	JSONObject loadFormOptRightsDataByUserID(String formKey, long userID) throws Throwable;
	
	JSONObject loadFormOptRightsDataByRoleID(String formKey, long roleID) throws Throwable;
	
	void updateDictRightsDataByUserID(String dictKey, long userID, JSONObject data) throws Throwable;
	
	void updateDictRightsDataByRoleID(String dictKey, long roleID, JSONObject data) throws Throwable;
	
	void updateEntryRightsDataByUserID(long userID, JSONObject data) throws Throwable;
	
	void updateEntryRightsDataByRoleID(long roleID, JSONObject data) throws Throwable;
	
	void updateFormFieldRightsDataByUserID(String formKey, long userID, JSONObject data) throws Throwable;
	
	void updateFormFieldRightsDataByRoleID(String formKey, long roleID, JSONObject data) throws Throwable;
	
	void updateFormOptRightsDataByUserID(String formKey, long userID, JSONObject data) throws Throwable;
	
	void updateFormOptRightsDataByRoleID(String formKey, long roleID, JSONObject data) throws Throwable;
}
