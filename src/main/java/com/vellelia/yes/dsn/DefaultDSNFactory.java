/*
 * Opens database connections for data source items. At start-up, init loads the JDBC driver class
 * of the default data source. Each createDSN call then opens a connection, either from a JNDI
 * DataSource or through DriverManager, and wraps it in a GeneralDBManager for the item's database
 * type.
 */
package com.vellelia.yes.dsn;

import com.vellelia.yes.base.MidAppException;
import com.vellelia.yes.i18n.StringTable;
import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.base.DBDSNItem;
import com.vellelia.yes.mid.base.DSNItem;
import com.vellelia.yes.mid.connection.dbmanager.GeneralDBManager;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.mid.dsn.IDSNFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 数据库数据源：jndi 方式从命名服务取 DataSource（URL 为名称），其它方式用驱动直接连接。
 */
public class DefaultDSNFactory implements IDSNFactory {

	@Override
	public void init() throws Throwable {
		// 装载各数据源的驱动，配置错误在启动时就报出
		DSNItem item = CoreSetting.getInstance().getDSNCollection().getDefaultDSN();
		// Connection type 2 is the JNDI case: the container supplies the DataSource, so no driver
		// class is loaded.
		if (item instanceof DBDSNItem && ((DBDSNItem) item).getConnectionType() != 2) {
			Class.forName(((DBDSNItem) item).getDriver());
		}
	}

	@Override
	public Object createDSN(VE ve, DSNItem item, Object para) throws Throwable {
		if (item == null) {
			// A missing item fails with code 1 and the start-up message "OneDSNUnDefined".
			throw new MidAppException(1, StringTable.getString(null, "", "OneDSNUnDefined"));
		}
		DBDSNItem dbItem = (DBDSNItem) item;
		Connection connection;
		// For JNDI the item's URL is the naming-service name, not a JDBC URL.
		if (dbItem.getConnectionType() == 2) {
			DataSource ds = (DataSource) new InitialContext().lookup(dbItem.getURL());
			connection = ds.getConnection();
		} else {
			// The driver is loaded again for each item, because init loads only the default
			// source's driver.
			Class.forName(dbItem.getDriver());
			Properties props = new Properties();
			// Extra properties are copied first, so non-null user and password values set below
			// replace any same-named entries.
			props.putAll(dbItem.getExtProps());
			if (dbItem.getUser() != null) {
				props.setProperty("user", dbItem.getUser());
			}
			if (dbItem.getPassword() != null) {
				props.setProperty("password", dbItem.getPassword());
			}
			connection = DriverManager.getConnection(dbItem.getURL(), props);
		}
		return new GeneralDBManager(ve, connection, dbItem.getDBType());
	}
}
