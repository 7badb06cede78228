/*
 * A process-wide singleton, created at class load, whose values are filled through setters and
 * read back through the getters. Fields start as false, 0 or null, and validateLevels starts as an
 * empty set.
 */
package com.vellelia.yes.mid.base;

import com.vellelia.yigo.meta.deploy.MetaDeploy;

import java.util.HashSet;
import java.util.Set;

/**
 * server.properties 的设置：加密、验证级别、密码规则、证书、会话保持、结构工厂、集群、DSN 工厂。
 */
public class ServerSetting {
	/**
	 * Never reassigned, so every getInstance call returns the same object.
	 */
	private static ServerSetting instance = new ServerSetting();

	private boolean encryptDSN = false;
	private String dsnPKL = null;
	private boolean fileSessionPKL = false;
	private String sessionPKL = null;
	/**
	 * A set, so adding a level twice keeps one entry, and the order of adding plays no part.
	 */
	private Set<Integer> validateLevels = new HashSet<Integer>();
	private int securityLevel = 0;
	private int passwordDuration = 0;
	private int passwordHistorySize = 0;
	private String validateCreator = null;
	private String certificatePath = null;
	private String certificateWarehouseCreator = null;
	/**
	 * Both stay 0 until their setters run; reading getTicketIDClearPeriod before setup gives 0.
	 */
	private long sessionKeepTime = 0;
	private long ticketIDClearPeriod = 0;
	private String passwordRule = null;
	private boolean supportHotDeploy = false;
	private boolean allowHotDeployTest = false;
	private boolean useVariant = false;
	/**
	 * Both factory names stay null until set, so readers of getSchemaCreateFactory and
	 * getSchemaCheckFactory must handle null.
	 */
	private String schemaCreateFactory = null;
	private String schemaCheckFactory = null;
	/**
	 * False until setMaster(true); the node port, receiver port and instance ID beside it stay
	 * null until set.
	 */
	private boolean master = false;
	private String nodePort = null;
	private String statusReceiverPort = null;
	private String nodeInstanceID = null;
	/**
	 * Null until setDSNFactory runs.
	 */
	private String dsnFactory = null;
	private MetaDeploy deploy = null;

	public static ServerSetting getInstance() {
		return instance;
	}

	public boolean isEncryptDSN() {
		return encryptDSN;
	}

	/**
	 * Only stores the flag; isEncryptDSN returns it as set.
	 */
	public void setEncryptDSN(boolean encryptDSN) {
		this.encryptDSN = encryptDSN;
	}

	public String getDSNPKL() {
		return dsnPKL;
	}

	public void setDSNPKL(String dsnPKL) {
		this.dsnPKL = dsnPKL;
	}

	public void setFileSessionPKL(boolean fileSessionPKL) {
		this.fileSessionPKL = fileSessionPKL;
	}

	public void setSessionPKL(String sessionPKL) {
		this.sessionPKL = sessionPKL;
	}

	public void addValidateLevel(int level) {
		// The int is boxed to Integer, and HashSet compares by value, so separate boxes of the
		// same number match.
		validateLevels.add(level);
	}

	public boolean containsValidateLevel(int level) {
		// Example: after addValidateLevel(1) and addValidateLevel(2), containsValidateLevel(2) is
		// true and containsValidateLevel(3) is false; with nothing added, every level is false.
		return validateLevels.contains(level);
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	public void setPasswordDuration(int passwordDuration) {
		this.passwordDuration = passwordDuration;
	}

	public void setPasswordHistorySize(int passwordHistorySize) {
		this.passwordHistorySize = passwordHistorySize;
	}

	public void setValidateCreator(String validateCreator) {
		this.validateCreator = validateCreator;
	}

	public String getCertificatePath() {
		return certificatePath;
	}

	public void setCertificatePath(String certificatePath) {
		this.certificatePath = certificatePath;
	}

	public void setCertificateWarehouseCreator(String certificateWarehouseCreator) {
		this.certificateWarehouseCreator = certificateWarehouseCreator;
	}

	public void setSessionKeepTime(long sessionKeepTime) {
		this.sessionKeepTime = sessionKeepTime;
	}

	public long getTicketIDClearPeriod() {
		return ticketIDClearPeriod;
	}

	public void setTicketIDClearPeriod(long ticketIDClearPeriod) {
		this.ticketIDClearPeriod = ticketIDClearPeriod;
	}

	public String getPasswordRule() {
		return passwordRule;
	}

	public void setPasswordRule(String passwordRule) {
		this.passwordRule = passwordRule;
	}

	public void setSupportHotDeploy(boolean supportHotDeploy) {
		this.supportHotDeploy = supportHotDeploy;
	}

	public void setAllowHotDeployTest(boolean allowHotDeployTest) {
		this.allowHotDeployTest = allowHotDeployTest;
	}

	public void setUseVariant(boolean useVariant) {
		this.useVariant = useVariant;
	}

	public String getSchemaCreateFactory() {
		return schemaCreateFactory;
	}

	public void setSchemaCreateFactory(String schemaCreateFactory) {
		this.schemaCreateFactory = schemaCreateFactory;
	}

	public String getSchemaCheckFactory() {
		return schemaCheckFactory;
	}

	public void setSchemaCheckFactory(String schemaCheckFactory) {
		this.schemaCheckFactory = schemaCheckFactory;
	}

	public void setMaster(boolean master) {
		this.master = master;
	}

	public void setNodePort(String nodePort) {
		this.nodePort = nodePort;
	}

	public void setStatusReceiverPort(String statusReceiverPort) {
		this.statusReceiverPort = statusReceiverPort;
	}

	public void setNodeInstanceID(String nodeInstanceID) {
		this.nodeInstanceID = nodeInstanceID;
	}

	public String getDSNFactory() {
		return dsnFactory;
	}

	public void setDSNFactory(String dsnFactory) {
		this.dsnFactory = dsnFactory;
	}

	public void setDeploy(MetaDeploy deploy) {
		this.deploy = deploy;
	}
}
