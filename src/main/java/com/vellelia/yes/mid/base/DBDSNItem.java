/*
 * A DSNItem plus the connection details of a database. Every field is set through a plain setter
 * and stays 0, null or -1 until then, except extProps, which is created up front and is added to
 * only through addExtProp.
 */
package com.vellelia.yes.mid.base;

import java.util.Properties;

/**
 * 数据库数据源：连接方式（0 其它，1 dbcp，2 jndi）、驱动、URL、用户、密码、数据库类型与扩展属性。
 */
public class DBDSNItem extends DSNItem {
	private int connectionType = 0;
	private String driver = null;
	private String url = null;
	private String user = null;
	private String password = null;
	/**
	 * -1 until setDBType is called.
	 */
	private int dbType = -1;
	private String dbFactory = null;
	private String connectionFactoryClazz = null;
	private Properties extProps = new Properties();

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getDBType() {
		return dbType;
	}

	public void setDBType(int dbType) {
		this.dbType = dbType;
	}

	public String getDBFactory() {
		return dbFactory;
	}

	public void setDBFactory(String dbFactory) {
		this.dbFactory = dbFactory;
	}

	public String getConnectionFactoryClazz() {
		return connectionFactoryClazz;
	}

	public void setConnectionFactoryClazz(String connectionFactoryClazz) {
		this.connectionFactoryClazz = connectionFactoryClazz;
	}

	/**
	 * Stores into the single Properties object that getExtProps returns, so entries added here
	 * show up there. A later value for the same key replaces the earlier one, and a null key or
	 * value throws NullPointerException, since Properties is a Hashtable.
	 */
	public void addExtProp(String key, String value) {
		extProps.setProperty(key, value);
	}

	public Properties getExtProps() {
		return extProps;
	}
}
