/*
 * Authenticates a regular operator by code and password and, on success, registers a session for
 * the calling client and returns its details as JSON. doLogin drives everything. An optional
 * configured login process wraps the flow, and a shared query loads the operator row into fields.
 * The session record is then built, checked, published and logged. The query SQL is held in a
 * static field, so it is built once and shared by all instances.
 */
package com.vellelia.yigo.mid.auth;

import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yes.mid.auth.UserInfoUtil;
import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.certificate.utils.MidPasswordRuleChecker;
import com.vellelia.yes.mid.connection.DBUtil;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yes.mid.session.IOperatorSession;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.ISessionLog;
import com.vellelia.yes.mid.session.KickClientIDSet;
import com.vellelia.yes.mid.session.OperatorIDCacheProvider;
import com.vellelia.yes.mid.session.OperatorSessionProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.mid.session.SysSessionLog;
import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yes.tools.json.JSONUtil;
import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.setting.MetaLoginSetting;
import com.vellelia.yigo.meta.setting.MetaSession;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.LoginInfo;
import com.vellelia.yigo.mid.base.SessionException;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.para.SysPara;
import com.vellelia.yigo.mid.rsa.RSAMidUtil;
import com.vellelia.yigo.mid.service.IServiceProcess;
import com.vellelia.yigo.struct.env.Env;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class Login {
	/**
	 * Static: built by the first login through initSQLQuery from that context's metadata, then
	 * reused by every later instance.
	 */
	private static String SQL_QUERY_USER = null;
	private LoginInfo loginInfo = null;

	protected Long operatorID = null;
	protected String name = "";
	protected String passwordFromDB = "";
	protected ISessionLog sessionLog = new SysSessionLog();
	protected IOperatorSession operatorSession = null;

	public Login(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public JSONObject doLogin(DefaultContext context) throws Throwable {
		// Set before any check, so it stays set even when the login later fails.
		context.getVE().setAuthenticate(true);
		
		MetaSetting metaSetting = context.getVE().getMetaFactory().getSetting();
		ILoginProcess loginProcess = null;
		if(metaSetting!=null) {
			MetaLoginSetting metaLoginSetting = metaSetting.getLogin();
			if(metaLoginSetting!=null){
				String loginProcessStr = metaLoginSetting.getLoginProcess();
				if(loginProcessStr!=null && !loginProcessStr.isEmpty()) {
					// The configured class is created by reflection. before() runs ahead of the
					// user query, and after() runs only once the login has succeeded.
					loginProcess = (ILoginProcess) ReflectUtil.newInstance(loginProcessStr);
					if(loginProcess!=null) {
						loginProcess.before(context, this.loginInfo);
					}
				}
			}
		}
		if (SQL_QUERY_USER == null) {
			initSQLQuery(context);
		}
		queryUserData(context);
		this.operatorSession = OperatorSessionProvider.getInstance().getOperatorSession();

		ISessionInfoProvider sessionInfoProvider = SessionInfoProviderHolder.getProvider(this.loginInfo.getMode());
		// An unknown mode yields SessionException 5 before any session state is touched.
		if (sessionInfoProvider == null) {
			throw new SessionException(5, SessionException.formatMessage(context.getEnv(), 5));
		}

		Env viewEnv = context.getVE().getEnv();
		String clientID = viewEnv.getClientID();
		SessionInfo sessionInfo = new SessionInfo();
		sessionInfo.setClientID(clientID);
		sessionInfo.setOperatorID(this.operatorID);
		sessionInfo.setIP(viewEnv.getClientIP());
		sessionInfo.setLoginTime(new Date());
		sessionInfo.setLastActiveTime(new Date());
		sessionInfo.setMode(this.loginInfo.getMode());
		sessionInfo.setSessionParas(this.loginInfo.getParas());
		// Roles are loaded into the session before the operator session check sees it.
		queryRoleData(context, sessionInfo, this.operatorID);

		// A CoreException from either check is logged with code -2 and rethrown. The env gets the
		// user ID and parameters only after both checks pass.
		try {
			this.operatorSession.check(sessionInfo);
			passwordCheck(context);
		} catch (CoreException ce) {
			this.sessionLog.logErr(context, -2, ce.getMessage());
			throw ce;
		}
		viewEnv.setSessionParas(this.loginInfo.getParas());
		viewEnv.setUserID(this.operatorID);
		MetaSession metaSession;
		if (metaSetting != null) {
			metaSession = metaSetting.getSession();
			// The cluster ID is set on the env only when parameters exist and hold the configured
			// key. Otherwise the env keeps its previous value, which is later copied into the
			// session and the response.
			if (metaSession!=null && metaSession.isSessionParaAsCluster()) {
				Map<String, Object> paras = this.loginInfo.getParas();
				if (paras != null) {
					String key = metaSession.getSessionParaKey();
					Object cluster = paras.get(key);
					if (cluster != null) {
						long clusterID = TypeConvertor.toLong(cluster);
						viewEnv.setClusterid(Long.valueOf(clusterID));
					}
				}
			}
		}
		ISessionInfoMap sessionInfoMap = sessionInfoProvider.getSessionInfoMap();
		ICache operaotrID2ClientIDCache = OperatorIDCacheProvider.getCache(this.loginInfo.getMode());
		// Kick: the cache maps a key derived from operatorID to the last client ID. Any previous
		// session under that key is removed and its client marked kicked, with no guest check, and
		// then the new client ID is stored.
		if (SvrInfo.kick()) {
			String key = LoginUtil.getKickKey(this.operatorID);
			String oldClientID = (String) operaotrID2ClientIDCache.get(key);
			if (oldClientID != null && !oldClientID.isEmpty()) {
				sessionInfoMap.remove(oldClientID);
				LoginUtil.removeSessionViewInfo(oldClientID);
				KickClientIDSet.getInstance().put(oldClientID, oldClientID);
			}
			operaotrID2ClientIDCache.put(key, clientID);
		}
		JSONObject retObj = new JSONObject();
		retObj.put("clientID", clientID);
		retObj.put("UserID", this.operatorID);
		retObj.put("Time", sessionInfo.getLoginTime().getTime());
		retObj.put("Name", this.name);
		if(metaSetting!=null){
			metaSession = metaSetting.getSession();
			if(metaSession != null) {
				String processes = metaSession.getSessionParaProcess();
				if(processes!=null&&!processes.isEmpty()) {
					// Semicolon-separated class names run in order, with empty entries skipped.
					// Each may change the env's session parameters or cluster ID, which are read
					// back below.
					String[] processArr = processes.split(";");
					for(String process: processArr) {
						if(process.isEmpty()) {
							continue;
						}
						IServiceProcess pro = (IServiceProcess) ReflectUtil.newInstance(process);
						if(pro!=null) {
							pro.process(context);
						}
					}
				}
			}
		}
		Map<String, Object> sessionParas = viewEnv.getSessionParas();
		sessionInfo.setSessionParas(sessionParas);
		Long clusterID = viewEnv.getClusterid();
		sessionInfo.setClusterID(clusterID);

		// Publishing the session in the map makes it live; status 0 in the operator log marks a
		// success.
		sessionInfoMap.put(clientID, sessionInfo);
		this.sessionLog.logLogin(context, sessionInfo);
		this.operatorSession.log(this.operatorID, 0);
		LoginUtil.removeTempSessionInfo(this.loginInfo.getTempClientID());
		retObj.put("SessionParas", sessionParas == null ? "" : JSONUtil.toJSON(sessionParas));
		retObj.put("clusterID", clusterID);
		
		if(loginProcess!=null) {
			loginProcess.after(context, this.loginInfo);
		}
		
		return retObj;
	}

	private static void initSQLQuery(DefaultContext context) throws Throwable {
		IMetaFactory metaFactory = context.getVE().getMetaFactory();
		IDBManager dbManager = context.getDBManager();

		// Fixed to the SYS_Operator table of the Operator data object. Result columns are OID,
		// Password, Name, matching the indexes in queryUserData.
		MetaTable metaTable = (MetaTable) metaFactory.getDataObject("Operator").getTableCollection().get("SYS_Operator");
		MetaColumn metaColumn = (MetaColumn) metaTable.get("Code");
		String codeColumn = metaColumn.getBindingDBColumnName();
		metaColumn = (MetaColumn) metaTable.get("Enable");
		String enableColumn = metaColumn.getBindingDBColumnName();

		ArrayList<String> queryColumns = new ArrayList<String>();

		queryColumns.add(metaTable.getOIDColumn().getBindingDBColumnName());
		metaColumn = (MetaColumn) metaTable.get("Password");
		queryColumns.add(metaColumn.getBindingDBColumnName());
		metaColumn = (MetaColumn) metaTable.get("Name");
		queryColumns.add(metaColumn.getBindingDBColumnName());
		String queryUserSql = DBUtil.getQuerySQL(dbManager, queryColumns, metaTable.getBindingDBTableName(), enableColumn);

		// Matches the code case-insensitively: UPPER on the column here and toUpperCase on the
		// input, so "Admin" finds a row coded "ADMIN".
		SQL_QUERY_USER = queryUserSql + " and UPPER(" + dbManager.keyWordEscape(codeColumn) + ")" + "=?";
	}

	protected void queryUserData(DefaultContext context) throws Throwable {
		IDBManager dbManager = context.getDBManager();

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			statement = dbManager.preparedQueryStatement(SQL_QUERY_USER);
			PSArgs psArgs = new PSArgs();
			// The integer 1 is bound ahead of the code, whose placeholder is the last one in the
			// SQL.
			psArgs.addIntArg(1);
			psArgs.addStringArg(this.loginInfo.getUser().toUpperCase());
			resultSet = dbManager.executeQuery(statement, SQL_QUERY_USER, psArgs);
			// An unknown code is recorded as a failed attempt and logged before throwing
			// SessionException 1, the same error a wrong password raises.
			if (!resultSet.next()) {
				LoginUtil.recordLoginFailed(this.loginInfo.getTempClientID());
				this.sessionLog.logErr(context, 1, "");
				String msg = SessionException.formatMessage(context.getEnv(), 1);
				throw new SessionException(1, msg);
			}
			this.operatorID = resultSet.getLong(1);
			this.passwordFromDB = resultSet.getString(2);
			this.name = resultSet.getString(3);
		} catch (Throwable throwable) {
			if (resultSet != null) {
				resultSet.close();
			}
			if (statement != null) {
				statement.close();
			}
			throw throwable;
		}
		if (resultSet != null) {
			resultSet.close();
		}
		if (statement != null) {
			statement.close();
		}
	}

	protected void queryRoleData(DefaultContext context, SessionInfo linfo, Long operatorID2) throws Throwable {
		UserInfoUtil.queryRoleData(context, linfo, operatorID2);
	}

	/**
	 * Decrypts the stored password with the system private key and compares it exactly with the
	 * input, after the input passes the login password rules. A mismatch records the failure, logs
	 * status 1 for the operator and error 1, then throws SessionException 1.
	 */
	protected void passwordCheck(DefaultContext context) throws Throwable {
		String privateKey = SysPara.getInstance().get("PrivateKey");
		
		String realpwd = RSAMidUtil.decryptByPrivate(privateKey, this.passwordFromDB);
		String inputpwd = this.loginInfo.getPassword();
		MidPasswordRuleChecker.getInstance().checkLoginRule(inputpwd, context.getVE().getEnv().getLocale());
		
		if (!inputpwd.equals(realpwd)) {
			LoginUtil.recordLoginFailed(this.loginInfo.getTempClientID());
			this.operatorSession.log(this.operatorID, 1);
			this.sessionLog.logErr(context, 1, "");
			String msg = SessionException.formatMessage(context.getEnv(), 1);
			throw new SessionException(1, msg);
		}
	}
}
