/*
 * Main contract for calls to the server on behalf of forms: loading, saving and deleting
 * documents, logging in and out, running raw or named SQL, invoking services with positional or
 * named parameters, evaluating expressions, issuing new OIDs and sequence values, and managing
 * sessions, passwords, certificates, licences, preferences and form variants. Every method
 * declares Throwable, so callers must catch or pass on any failure.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.common.struct.PairItemList;
import com.vellelia.yigo.common.struct.syspara.ParaTableCollection;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.struct.condition.ConditionParas;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.preference.Preference;
import com.vellelia.yigo.struct.variant.Variant;
import com.vellelia.yigo.view.model.IForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IServiceProxy {
	/**
	 * Pairs with loadByForm, which takes form metadata instead of data object metadata; both
	 * return a Document for one long OID.
	 */
	Document loadByDataObject(IForm form, MetaDataObject dataObject, long oid, FilterMap filter,
			ConditionParas paras) throws Throwable;

	Document loadByForm(IForm form, MetaForm meta, long oid, FilterMap filter, ConditionParas paras) throws Throwable;

	/**
	 * Like saveByForm, returns a Document after the save instead of nothing.
	 */
	Document saveByDataObject(IForm form, String DocumentID, Document doc) throws Throwable;

	Document saveByForm(IForm form, String formKey, Document doc) throws Throwable;

	void deleteByForm(IForm form, String dataTable, long oid) throws Throwable;

	/**
	 * Deletes by metadata key and a list of OIDs, with no form argument, unlike deleteByForm.
	 */
	void batchDeleteData(String metadataKey, List<Long> oid) throws Throwable;
	
	/**
	 * Returns the login outcome as a JSONObject; extra values travel in paramMap.
	 */
	JSONObject login(String url, String encryName, int funcType, long formKey, long IconItemID, String userName, String password, 
			String ip, int locale, Map<String, Object> paramMap) throws Throwable;
	
	/**
	 * Logs in without a user name or password, keyed instead by unit ID and a guest login key,
	 * with a timeout and two variable maps.
	 */
	JSONObject guestLogin(String unitID, String guestLoginKey, int locale, long funcType, long iconItemID, String loginProject, String configData, String ip, int timeout, Map<String, Object> envVars, Map<String, Object> endVars) throws Throwable;
	
	void logout() throws Throwable;
	
	/**
	 * Named variants put a form key in front of the SQL; both queries return a DataTable, both
	 * updates an int.
	 */
	DataTable dbNamedQuery(String formKey, String sql, List<Object> paramList) throws Throwable;

	DataTable dbQuery(String sql, List<Object> paramList) throws Throwable;

	int dbNamedUpdate(String formKey, String sql, List<Object> paramList) throws Throwable;

	int dbUpdate(String sql, List<Object> paramList) throws Throwable;

	long getDate(String type) throws Throwable;
	
	int getTimezoneOffset()  throws Throwable;

	String getPublicKey(String keySpec) throws Throwable;
	
	/**
	 * Four overloads: positional parameters in an ArrayList or named ones in a Map, each in a
	 * normal and an unsafe form, all with a parameter Document.
	 */
	Object invokeService(String serviceKey, Document paraDoc, ArrayList<Object> paraList) throws Throwable;
	
	Object invokeService(String serviceKey, Document paraDoc, Map<String, Object> paraMap) throws Throwable;
	
	Object invokeUnsafeService(String serviceKey, Document paraDoc, ArrayList<Object> paraList) throws Throwable;
	
	Object invokeUnsafeService(String serviceKey, Document paraDoc, Map<String, Object> paraMap) throws Throwable;
	
	/**
	 * Evaluates an expression against a Document with positional variables; evalNamedMidExp passes
	 * names and values as separate arrays.
	 */
	Object evalMidExp(IForm form, String exp, Document doc, Object[] vars) throws Throwable;

	Object evalNamedMidExp(IForm form, String exp, Document doc, String[] paraNames, Object[] paraVars) throws Throwable;

	/**
	 * Issues a new OID for a data table key as a boxed Long.
	 */
	Long applyNewOID(String dataTableKey) throws Throwable;

	Integer applyNewSequence(String sequence, String sequenceType) throws Throwable;

	ParaTableCollection loadSysParaTables() throws Throwable;

	Document convertStatus(String formKey, Document doc, Object key) throws Throwable;

	PairItemList loadSessionParaItems(String datasetKey, String name, Map<String, Object> sqlparas) throws Throwable;

	PairItemList getSupportLangs() throws Throwable;

	void changePWD(long operatorID, String oldPWD, String newPWD) throws Throwable;
	
	boolean unlockOperator(long operatorID, int systemID) throws Throwable;
	
	Object getSystemInfo() throws Throwable;
	
	boolean keepSession() throws Throwable;
	
	Object getServerList() throws Throwable;
	
	JSONObject queryValidateImage() throws Throwable;
	
	int queryTicketID(String cookie) throws Throwable;
	
	void kickOffOperator(int opi, String ButtonKey) throws Throwable;
	
	boolean containsValidateLevel(int ValidateLevel) throws Throwable;
	
	boolean checkCertificate(long operatorID, int formID, String sourceInfo) throws Throwable;
	
	JSONObject createTextForCheckCertificate(String certName, String certPWD) throws Throwable;
	
	JSONObject queryUserInfoByCode(String userCode) throws Throwable;

	/**
	 * createTempClientID and createToken take no arguments and each return a string.
	 */
	String createTempClientID() throws Throwable;

	String createToken() throws Throwable;

	List<Long> GetFingerprintCheckOwners(String operator, String fingerprintStr) throws Throwable;

	void importUserKeyStore() throws Throwable;

	String GetPasswordRule() throws Throwable;

	boolean setSessionParas(Map<String, Object> paraMap) throws Throwable;
	
	Long setClusterID(Long clusterID) throws Throwable;
	
	JSONObject getLicenseInfo() throws Throwable;
	
	JSONObject checkLicenseExpired() throws Throwable;
	
	String getUserSVGFile(String paraName) throws Throwable; 
	
	JSONArray getPreLoadEntryPaths() throws Throwable;
	
	/**
	 * addMetaForm and addDataObject pass metadata under a patch key with a description; reMigrate
	 * takes that patch key alone.
	 */
	void addMetaForm(MetaForm metaObj, String patchKey, String description) throws Throwable;
	
	void addDataObject(MetaDataObject metaObj, String patchKey, String description) throws Throwable;
	
	void reMigrate(String patchKey) throws Throwable; 
	
	/**
	 * Saves and loads a Preference under a reference ID; savePreference reports a boolean.
	 */
	boolean savePreference(String referenceID, Preference value) throws Throwable;
	
	Preference loadPreference(String referenceID) throws Throwable;
	
	Variant loadFormVariant(String formKey, String variantID, Map<String, Object> params) throws Throwable;
	
}
