/*
 * Authenticates a guest account against a configurable user table and, on success, registers a
 * session for the calling client and returns its details as JSON. doLogin fixes the order.
 * queryUserData loads the row's IDs, stored password and name into fields. securityCheck then uses
 * the loaded operator ID for certificate checks, and login builds the SessionInfo, verifies the
 * password and publishes the session. Per-attempt state lives in instance fields and the query SQL
 * is cached per instance, so one object serves one login attempt at a time.
 */
package com.vellelia.yigo.mid.auth;

import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yes.mid.auth.UserInfoUtil;
import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yes.mid.base.ServerSetting;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.certificate.cmd.CheckCertificateCmd;
import com.vellelia.yes.mid.certificate.utils.MidPasswordRuleChecker;
import com.vellelia.yes.mid.connection.DBUtil;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yes.mid.session.IOperatorSession;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.ISessionLog;
import com.vellelia.yes.mid.session.KickClientIDSet;
import com.vellelia.yes.mid.session.OperatorIDCacheProvider;
import com.vellelia.yes.mid.session.OperatorSessionProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.mid.session.SessionTicketidRecorder;
import com.vellelia.yes.mid.session.SysSessionLog;
import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yes.tools.json.JSONUtil;
import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.setting.MetaSession;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.mid.base.CertificateException;
import com.vellelia.yigo.mid.base.DefaultContext;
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

public class GuestLogin {
	/**
	 * Built by the first queryUserData call on this instance and reused afterwards; it belongs to
	 * the instance and is not shared, unlike the static query in Login.
	 */
	private String SQL_QUERY_GUEST = null;
	private String userTableName = "USER_Operator";
	protected GuestLoginInfo loginInfo = new GuestLoginInfo();

	/**
	 * userID is the guest row's OID. operatorID is the operator linked to that row, used for
	 * roles, certificates and operator session logs.
	 */
	protected Long userID = null;
	protected Long operatorID = null;
	protected String name = "";
	protected String passwordFromDB = "";
	protected ISessionLog sessionLog = new SysSessionLog();
	protected IOperatorSession operatorSession = null;

	public GuestLogin(GuestLoginInfo info) {
		this.loginInfo = info;
	}
	
	/**
	 * higherLoginTicketID is stored as the ticket ID that securityCheck compares under validate
	 * level 6.
	 */
	public GuestLogin(String user, final String password, final int mode, final long ticketID, final long timeCert, final String tmpClientID, final String clientSignedStr, final long higherLoginTicketID,
			final Map<String, Object> paramsMap, final Map<String, String> extendInfoMap) {
		this.loginInfo.setUser(user);
		this.loginInfo.setPassword(password);
		this.loginInfo.setMode(mode);
		this.loginInfo.setParas(paramsMap);
		this.loginInfo.setTmpClientID(tmpClientID);
		this.loginInfo.setClientSignedStr(clientSignedStr);
		this.loginInfo.setTicketID(higherLoginTicketID);
	}

	protected void queryUserData(DefaultContext context) throws Throwable {
		// Column names come from metadata, so the SQL is assembled once. The row layout is OID,
		// Password, OperatorID, Name, matching the getLong/getString indexes below.
		if (this.SQL_QUERY_GUEST == null) {
			IMetaFactory metaFactory = context.getVE().getMetaFactory();
			IDBManager dbManager = context.getDBManager();
			MetaTable metaTable = (MetaTable) metaFactory.getDataObject(this.userTableName).getTableCollection().get(this.userTableName);
			MetaColumn metaColumn = (MetaColumn) metaTable.get("Code");
			String bindingDBColumnName = metaColumn.getBindingDBColumnName();
			metaColumn = (MetaColumn) metaTable.get("Enable");
			String enableColumn = metaColumn.getBindingDBColumnName();
			ArrayList<String> queryColumns = new ArrayList<String>();
			queryColumns.add(metaTable.getOIDColumn().getBindingDBColumnName());
			metaColumn = (MetaColumn) metaTable.get("Password");
			queryColumns.add(metaColumn.getBindingDBColumnName());
			metaColumn = (MetaColumn) metaTable.get("OperatorID");
			queryColumns.add(metaColumn.getBindingDBColumnName());
			metaColumn = (MetaColumn) metaTable.get("Name");
			queryColumns.add(metaColumn.getBindingDBColumnName());
			String queryGuestSql = DBUtil.getQuerySQL(dbManager, queryColumns, metaTable.getBindingDBTableName(), enableColumn);
			// Case-insensitive code match: UPPER on the column plus toUpperCase on the input, so a
			// user typing Guest01 finds a row coded guest01.
			this.SQL_QUERY_GUEST = queryGuestSql + " and UPPER(" + dbManager.keyWordEscape(bindingDBColumnName) + ")" + "=?";
		}
		
		IDBManager dbManager = context.getDBManager();

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			statement = dbManager.preparedQueryStatement(this.SQL_QUERY_GUEST);
			PSArgs psArgs = new PSArgs();
			// The integer 1 is bound ahead of the code; the code's placeholder is the last one in
			// the SQL, so the string argument must be added last.
			psArgs.addIntArg(1);
			psArgs.addStringArg(this.loginInfo.getUser().toUpperCase());
			resultSet = dbManager.executeQuery(statement, SQL_QUERY_GUEST, psArgs);
			// No matching row throws SessionException 1. Unlike Login, nothing is recorded as a
			// failed attempt here. If several rows match, only the first is read.
			if (!resultSet.next()) {
				String msg = SessionException.formatMessage(context.getEnv(), 1);
				throw new SessionException(1, msg);
			}
			this.userID = resultSet.getLong(1);
			this.passwordFromDB = resultSet.getString(2);
			this.operatorID = resultSet.getLong(3);
			this.name = resultSet.getString(4);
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
	
	protected void queryRoleData(DefaultContext context, SessionInfo linfo) throws Throwable{
		UserInfoUtil.queryRoleData(context, linfo, operatorID);
	}

	protected void securityCheck(DefaultContext context) throws Throwable {
		ServerSetting serverSetting = ServerSetting.getInstance();
		// Validate level 6: the ticket recorded for the temporary client ID must equal the one
		// supplied at login, else CertificateException 8.
		if (serverSetting.containsValidateLevel(6)) {
			long ticketID = SessionTicketidRecorder.getTicketID(this.loginInfo.getTmpClientID());
			if (ticketID != this.loginInfo.getTicketID()) {
				throw new CertificateException(8, "Error connect!");
			}
		}
		// Under level 3 or 4, the certificate command runs only when user info exists for the
		// supplied user name. It needs operatorID, so queryUserData must already have run.
		if (serverSetting.containsValidateLevel(3) || serverSetting.containsValidateLevel(4)) {
			if (UserInfoUtil.getUserInfo(context, this.loginInfo.getUser()) != null) {
				CheckCertificateCmd casCmd = new CheckCertificateCmd(this.operatorID, this.loginInfo.getMode(),
						this.loginInfo.getClientSignedStr());
				boolean valid = TypeConvertor.toBoolean(casCmd.doCmd(context));
				if (!valid) {
					throw new CertificateException(1,
							"Certificate not found or expired!");
				}
			}
		}
	}

	public Object doLogin(DefaultContext context) throws Throwable {
		queryUserData(context);
		securityCheck(context);
		
		return login(context);
	}

	private JSONObject login(DefaultContext context) throws Throwable {
		operatorSession = OperatorSessionProvider.getInstance().getOperatorSession();
		// Mode -1 falls back to 2 for both the provider lookup and the session record; other modes
		// pass through unchanged.
		int loginMode = this.loginInfo.getMode() == -1 ? 2: this.loginInfo.getMode();
		ISessionInfoProvider sessionInfoProvider = SessionInfoProviderHolder.getProvider(loginMode);
		ISessionInfoMap sessionInfoMap = sessionInfoProvider.getSessionInfoMap();

		IMetaFactory metaFactory = context.getVE().getMetaFactory();
		Env viewEnv = context.getVE().getEnv();
		JSONObject retObj = new JSONObject();
		String clientID = viewEnv.getClientID();
		// Carries both IDs: operatorID as the operator, and userID as both user-operator and guest
		// user ID, which the kick logic later reads back.
		SessionInfo sessionInfo = new SessionInfo();
		sessionInfo.setClientID(clientID);
		sessionInfo.setOperatorID(operatorID);
		sessionInfo.setUserOperatorID(userID);
		sessionInfo.setIP(viewEnv.getClientIP());
		sessionInfo.setLoginTime(new Date());
		sessionInfo.setLastActiveTime(new Date());
		sessionInfo.setMode(loginMode);
		sessionInfo.setGuestUserID(userID);
		sessionInfo.setSessionParas(this.loginInfo.getParas());
		viewEnv.setSessionParas(this.loginInfo.getParas());
		queryRoleData(context, sessionInfo);
		// The session check and the password check run only after roles are loaded. A
		// CoreException from either is logged with code -2 and rethrown; other errors propagate
		// without that log.
		try {
			operatorSession.check(sessionInfo);
			passwordCheck(context);
		} catch (CoreException ce) {
			this.sessionLog.logErr(context, -2, ce.getMessage());
			throw ce;
		}
		//处理游客踢人
		ICache operaotrID2ClientIDCache = OperatorIDCacheProvider.getCache(this.loginInfo.getMode());
		// Guest kick: the cache maps a key derived from userID to the last client ID. A previous
		// session is dropped and its client marked kicked only if that session's guest user ID is
		// not -1. The new client ID is then stored whether or not an old one existed.
		if (SvrInfo.guestKick()) {
			String key = LoginUtil.getKickKey(userID);
			String oldClientID = (String) operaotrID2ClientIDCache.get(key);
			if (oldClientID != null && !oldClientID.isEmpty()) {
				ISessionInfo oldSesInfo = sessionInfoMap.get(oldClientID);
				if (oldSesInfo != null) {
					if (oldSesInfo.getGuestUserID()!=-1) {
						sessionInfoMap.remove(oldClientID);
						LoginUtil.removeSessionViewInfo(oldClientID);
						KickClientIDSet.getInstance().put(oldClientID, oldClientID);
					}
				}
			}
			operaotrID2ClientIDCache.put(key, clientID);
		}

		// 客户端环境也需要设置clusterID
		viewEnv.setGuestUserID(userID);
		viewEnv.setUserID(operatorID);
		MetaSetting metaSetting = metaFactory.getSetting();
		if (metaSetting != null) {
			MetaSession metaSession = metaSetting.getSession();
			// When configured, the session parameter named by the setting is converted to a long
			// and used as the cluster ID for both the client env and the session.
			if (metaSession != null && metaSession.isSessionParaAsCluster()) {
				String key = metaSession.getSessionParaKey();
				Object cluster = this.loginInfo.getParas().get(key);
				long clusterID = TypeConvertor.toLong(cluster);
				viewEnv.setClusterid(Long.valueOf(clusterID));
				sessionInfo.setClusterID(Long.valueOf(clusterID));
			}
		}

		retObj.put("clientID", clientID);
		retObj.put("UserID", userID);
		retObj.put("Time", sessionInfo.getLoginTime().getTime());
		retObj.put("Name", this.name);
		
		metaSetting = context.getVE().getMetaFactory().getSetting();
		if(metaSetting!=null) {
			MetaSession metaSession = metaSetting.getSession();
			if(metaSession!=null) {
				String processes = metaSession.getSessionParaProcess();
				if(processes!=null&&!processes.isEmpty()) {
					// Semicolon-separated class names run in order, with empty entries skipped, so
					// "a.P1;;a.P2" runs P1 then P2. Each receives the context and may alter the
					// env's session parameters.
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
		
		// Parameters are read back from the env after the processes run, so their changes reach
		// the stored session and the response. Putting the session into the map is what makes it
		// live.
		Map<String, Object> sessionParas = viewEnv.getSessionParas();
		sessionInfo.setSessionParas(sessionParas);
		sessionInfoMap.put(clientID, sessionInfo);
		this.sessionLog.logLogin(context, sessionInfo);
		// Status 0 logs a success for the operator; passwordCheck logs 1 on a mismatch.
		this.operatorSession.log(Long.valueOf(this.operatorID), 0);
		LoginUtil.removeTempSessionInfo(this.loginInfo.getTmpClientID());
		
		// Session parameters travel as a JSON string, or as an empty string when the env holds
		// none.
		retObj.put("SessionParas", sessionParas == null ? "" : JSONUtil.toJSON(sessionParas));
		postLogin(context);
		
		return retObj;
	}
	
	/**
	 * Hook for subclasses, run after the session is registered and logged. It is empty by default,
	 * and any exception it throws reaches the caller even though the session is already live.
	 */
	protected void postLogin(DefaultContext context) throws Throwable{
	}

	/**
	 * Decrypts the stored password with the system private key and compares it to the input
	 * exactly, case included; the input must first pass the login password rules. A mismatch
	 * records a failed attempt for the temporary client, logs status 1 and throws the same
	 * SessionException 1 as an unknown user.
	 */
	protected void passwordCheck(DefaultContext context) throws Throwable {
		String privateKey = SysPara.getInstance().get("PrivateKey");
		
		String realpwd = RSAMidUtil.decryptByPrivate(privateKey, this.passwordFromDB);
		
		String inputpwd = this.loginInfo.getPassword();
		MidPasswordRuleChecker.getInstance().checkLoginRule(inputpwd, context.getVE().getEnv().getLocale());
		
		if (!inputpwd.equals(realpwd)) {
			LoginUtil.recordLoginFailed(this.loginInfo.getTmpClientID());
			this.operatorSession.log(this.operatorID, 1);
			this.sessionLog.logErr(context, 1, "");
			String msg = SessionException.formatMessage(context.getEnv(), 1);
			throw new SessionException(1, msg);
		}
	}

	
	/**
	 * Also used as the data object key. It only takes effect before this instance's first
	 * queryUserData, since the SQL is cached afterwards.
	 */
	public void setUserTableName(String userTableName) {
		this.userTableName = userTableName;
	}
}
