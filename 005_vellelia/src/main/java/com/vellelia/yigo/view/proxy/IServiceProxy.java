/*
 * Contract for the server-side operations the view layer requests: loading, saving and deleting
 * documents by form or data object, and login, logout and session upkeep. It also covers SQL
 * queries and updates with ordered parameter lists, service and expression calls, and OID and
 * sequence allocation. System parameters, languages, and credential, validation-code and license
 * checks round it out. All methods declare throws Throwable, so every caller must deal with
 * failure.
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
import com.vellelia.yigo.view.model.IForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IServiceProxy {

	/**
	 * Both loads take the record's OID with a FilterMap and ConditionParas; the first takes its
	 * structure from a MetaDataObject, the second from a MetaForm.
	 */
	public Document loadByDataObject(IForm form, MetaDataObject dataObject, long oid, FilterMap filter, ConditionParas params)
			throws Throwable;

	public Document loadByForm(IForm form, MetaForm metaForm, long oid, FilterMap filter, ConditionParas params) throws Throwable;

	/**
	 * Both saves return a Document; the data-object variant names its target by the noSQL string,
	 * while the form variant passes a mode string.
	 */
	public Document saveByDataObject(IForm form, String noSQL, Document doc) throws Throwable;

	public Document saveByForm(IForm form, String mode, Document doc) throws Throwable;

	public void deleteByForm(IForm form, String formKey, long oid) throws Throwable;

	/**
	 * Deletes by a list of OIDs without any form, unlike deleteByForm.
	 */
	public void batchDeleteData(String noSQL, List<Long> oidList) throws Throwable;

	/**
	 * Returns the login outcome as JSON; guestLogin takes the same arguments plus a map of guest
	 * parameters.
	 */
	public JSONObject login(String username, String password, int loginType, long sessionID, long sessionTimeout, String offlineOID,
			String clientIP, String deviceTag, int tokenValidLevel, Map<String, Object> externalParas) throws Throwable;
	
	public JSONObject guestLogin(String username, String password, int loginType, long sessionID, long sessionTimeout, String offlineOID,
			String clientIP, String deviceTag, int tokenValidLevel, Map<String, Object> externalParas, Map<String, Object> guestParas) throws Throwable;

	public void logout() throws Throwable;

	/**
	 * The named variants add a namedTag, parameters are passed as an ordered list, and the update
	 * methods return an int.
	 */
	public DataTable dbNamedQuery(String sql, String namedTag, List<Object> params) throws Throwable;

	public DataTable dbQuery(String sql, List<Object> params) throws Throwable;

	public int dbNamedUpdate(String sql, String namedTag, List<Object> params) throws Throwable;

	public int dbUpdate(String sql, List<Object> params) throws Throwable;

	public long getDate(String format) throws Throwable;

	public int getTimezoneOffset() throws Throwable;

	public String getPublicKey(String dataObjectKey) throws Throwable;

	/**
	 * Each service call comes in two overloads, one with positional parameters as an ArrayList and
	 * one with named ones as a Map; the unsafe variants mirror the same pair.
	 */
	public Object invokeService(String loc, Document doc, ArrayList<Object> pset) throws Throwable;

	public Object invokeService(String loc, Document doc, Map<String, Object> pset) throws Throwable;

	public Object invokeUnsafeService(String loc, Document doc, ArrayList<Object> pset) throws Throwable;

	public Object invokeUnsafeService(String loc, Document doc, Map<String, Object> pset) throws Throwable;

	/**
	 * The named form passes a key array alongside the value array.
	 */
	public Object evalMidExp(IForm form, String key, Document doc, Object[] pset) throws Throwable;

	public Object evalNamedMidExp(IForm form, String key, Document doc, String[] namedkeys, Object[] pset) throws Throwable;

	public Long applyNewOID() throws Throwable;

	public Integer applyNewSequence(String dataObjectKey, String sequenceKey) throws Throwable;

	public ParaTableCollection loadSysParaTables() throws Throwable;

	/**
	 * Takes its parameters as a List of Object, the same type QueryDef.getParameterValues returns.
	 */
	public JSONArray getRowExpandItems(String formKey, String componentKey, List<Object> parameterValues) throws Throwable;

	public Document convertStatus(String subKey, Document doc, Object status) throws Throwable;

	public PairItemList loadSessionParaItems(String key, String subKey, Map<String, Object> memoryParas) throws Throwable;

	public PairItemList getSupportLangs() throws Throwable;

	/**
	 * Operator IDs are long here and in unlockOperator and checkCertificate, but int in
	 * kickOffOperator.
	 */
	public void changePWD(long opID, String oldPassword, String newPassword) throws Throwable;

	public boolean unlockOperator(long opID) throws Throwable;

	public Object getSystemInfo() throws Throwable;

	public boolean keepSession() throws Throwable;

	public Object getServerList() throws Throwable;

	/**
	 * queryValidateImage and checkValidateCode share the loginKey argument, as do
	 * getLoginOperators and kickOffOperator.
	 */
	public JSONObject queryValidateImage(String loginKey, int codeType, int length) throws Throwable;

	public int queryTicketID(String uuid) throws Throwable;

	public Document getLoginOperators(String loginKey, int keyColumnIndex) throws Throwable;

	public void kickOffOperator(int operatorID, String loginKey) throws Throwable;

	public boolean checkValidateCode(String loginKey, String validateCode, int certificateType) throws Throwable;
	
	public boolean containsValidateLevel(int level) throws Throwable;

	public boolean checkCertificate(long operatorID, int certificateType, String certificate) throws Throwable;

	public JSONObject createTextForCheckCertificate(String target, String loginUUID) throws Throwable;

	public JSONObject queryUserInfoByCode(String tempCode) throws Throwable;

	public String createTempClientID() throws Throwable;

	public String createToken() throws Throwable;

	public List<Long> GetFingerprintCheckOwners(String loginKey, String fingerTemplate) throws Throwable;

	public void importUserKeyStore() throws Throwable;

	public String GetPasswordRule() throws Throwable;

	/**
	 * Both setters report their outcome as a boolean.
	 */
	public boolean setSessionParas(Map<String, Object> sessionParas) throws Throwable;

	public boolean setClusterID(Long clusterID) throws Throwable;

	/**
	 * License state comes back as raw JSON objects.
	 */
	public JSONObject getLicenseInfo() throws Throwable;

	public JSONObject checkLicenseExpired() throws Throwable;

	public String getUserSVGFile(String key) throws Throwable;

	public List<String> getPreLoadEntryPaths() throws Throwable;
	
}
