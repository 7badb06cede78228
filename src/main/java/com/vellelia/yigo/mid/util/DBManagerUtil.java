/*
 * Looks up a named data source in the core settings and builds a database manager for it through
 * the DSN factory. The other static helpers sort integer database type codes into groups that
 * decide column-name case handling, scroll mode and value conversion. Each IDBManager overload
 * reads the manager's type code and passes it to the int version.
 */
package com.vellelia.yigo.mid.util;

import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.base.DSNItem;
import com.vellelia.yes.mid.base.DSNItemCollection;
import com.vellelia.yes.mid.dsn.DSNFactory;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.dsn.IDSNFactory;

public class DBManagerUtil {
	public static IDBManager getDBManager(String dsnName) throws Throwable {
		CoreSetting coreSetting = CoreSetting.getInstance();
		DSNItemCollection col = coreSetting.getDSNCollection();
		DSNItem item = col.getDSNItem(dsnName);
		IDSNFactory dsnFactory = DSNFactory.getInstance();
		// The first and third arguments are passed as null; the result is cast, so a factory
		// object that is not an IDBManager throws ClassCastException.
		IDBManager dbManager = (IDBManager) dsnFactory.createDSN(null, item, null);
		return dbManager;
	}
	
	public static boolean isColumnNameCaseSensitive(IDBManager dbManager) {
		return isColumnNameCaseSensitive(dbManager.getDBType());
	}
	
	// dbType values are the database type codes returned by IDBManager.getDBType()
	public static boolean isColumnNameCaseSensitive(int dbType) {
		// Only codes 2, 8, 14 and 15 give false; any other code, unknown ones included, counts as
		// case-sensitive.
		if (dbType == 2 ||
			dbType == 8 ||
			dbType == 14 ||
			dbType == 15) {
			return false;
		}
		return true;
	}
	
	public static boolean isScrollInsensitive(IDBManager dbManager) {
		return isScrollInsensitive(dbManager.getDBType());
	}
	
	public static boolean isScrollInsensitive(int dbType) {
		// Code 1 is added here, so it is scroll-insensitive but still case-sensitive.
		if (dbType == 2 || dbType == 1 || dbType == 8 
				|| dbType == 14 || dbType == 15) {
			return true;
		}
		return false;
	}
	
	public static boolean isNeedConvert(IDBManager dbManager, int columnType) {
		return isNeedConvert(dbManager.getDBType(), columnType);
	}
	
	public static boolean isNeedConvert(int dbType, int columnType) {
		// Column type 1011 gives true for any database code; for example, dbType 14 gives true
		// with 1011 and false with any other column type.
		if (dbType == 2 || dbType == 8 || dbType == 15 ||
			columnType == 1011) {
			return true;
		}
		return false;
	}
	
	public static boolean isOracleLikeDatabase(int dbType) {
		if (dbType == 2 || dbType == 8 || dbType == 15) {
			return true;
		}
		return false;
	}
	
	public static boolean isMySQLLikeDatabase(int dbType) {
		if (dbType == 4 || dbType == 6) {
			return true;
		}
		return false;
	}
	
	public static boolean isSQLServerLikeDatabase(int dbType) {
		if (dbType == 1) {
			return true;
		}
		return false;
	}
	
	public static boolean isEsgynDBLikeDatabase(int dbType) {
		if (dbType == 14) {
			return true;
		}
		return false;
	}
}
