/*
 * Holds the Session element's options: two timeouts, an authenticator name, three settings for
 * session parameters, and three settings for account lockout. Each is a plain field with a getter
 * and a setter, and nothing is validated or derived. clone copies all nine fields by assignment,
 * so a field added later needs its own line there, or copies will silently fall back to the
 * default.
 */
package com.vellelia.yigo.meta.setting;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

/**
 * Session settings of setting.xml: timeouts (seconds), authenticator, session parameters kept across a cluster, account lockout.
 */
public class MetaSession extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Session";
	/**
	 * Defaults to 3600, which is one hour in seconds; the setter accepts any int, including zero
	 * or negative values.
	 */
	private int timeout = 3600;
	/**
	 * Has the same 3600 default as timeout and is stored separately, so changing one leaves the
	 * other alone.
	 */
	private int delMobileTimeout = 3600;
	private String authenticateProvider = "";
	/**
	 * Shares the SessionPara prefix with the key and process fields below. All three default to
	 * off or empty.
	 */
	private boolean sessionParaAsCluster = false;
	private String sessionParaKey = "";
	private String sessionParaProcess = "";
	/**
	 * Both lockout values default to 0. This class gives zero no special meaning and enforces no
	 * range, so it stores whatever the setters pass.
	 */
	private int accountLockoutDuration = 0;
	private int accountLockoutThreshold = 0;
	/**
	 * Defaults to false. It is read through getUserLockInfoIsPersist rather than an is-prefixed
	 * getter.
	 */
	private boolean userLockInfoIsPersist = false;

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getDelMobileTimeout() {
		return delMobileTimeout;
	}

	public void setDelMobileTimeout(int delMobileTimeout) {
		this.delMobileTimeout = delMobileTimeout;
	}

	public String getAuthenticateProvider() {
		return authenticateProvider;
	}

	public void setAuthenticateProvider(String authenticateProvider) {
		this.authenticateProvider = authenticateProvider;
	}

	public boolean isSessionParaAsCluster() {
		return sessionParaAsCluster;
	}

	public void setSessionParaAsCluster(boolean sessionParaAsCluster) {
		this.sessionParaAsCluster = sessionParaAsCluster;
	}

	public String getSessionParaKey() {
		return sessionParaKey;
	}

	public void setSessionParaKey(String sessionParaKey) {
		this.sessionParaKey = sessionParaKey;
	}

	public String getSessionParaProcess() {
		return sessionParaProcess;
	}

	public void setSessionParaProcess(String sessionParaProcess) {
		this.sessionParaProcess = sessionParaProcess;
	}

	public int getAccountLockoutDuration() {
		return accountLockoutDuration;
	}

	public void setAccountLockoutDuration(int accountLockoutDuration) {
		this.accountLockoutDuration = accountLockoutDuration;
	}

	public int getAccountLockoutThreshold() {
		return accountLockoutThreshold;
	}

	public void setAccountLockoutThreshold(int accountLockoutThreshold) {
		this.accountLockoutThreshold = accountLockoutThreshold;
	}

	public boolean getUserLockInfoIsPersist() {
		return userLockInfoIsPersist;
	}

	public void setUserLockInfoIsPersist(boolean userLockInfoIsPersist) {
		this.userLockInfoIsPersist = userLockInfoIsPersist;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// Copies field by field into a fresh instance. Each value is a primitive or an immutable
		// String, so the copy is fully independent.
		MetaSession newObject = new MetaSession();
		newObject.timeout = timeout;
		newObject.delMobileTimeout = delMobileTimeout;
		newObject.authenticateProvider = authenticateProvider;
		newObject.sessionParaAsCluster = sessionParaAsCluster;
		newObject.sessionParaKey = sessionParaKey;
		newObject.sessionParaProcess = sessionParaProcess;
		newObject.accountLockoutDuration = accountLockoutDuration;
		newObject.accountLockoutThreshold = accountLockoutThreshold;
		newObject.userLockInfoIsPersist = userLockInfoIsPersist;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSession();
	}
}
