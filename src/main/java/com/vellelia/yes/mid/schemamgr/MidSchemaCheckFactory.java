/*
 * Finds the persisted columns of a table definition that the database table lacks. It runs a query
 * that returns no rows and reads the column names from the result metadata. The result lists the
 * missing column keys: empty when all columns exist, null when the query fails.
 */
package com.vellelia.yes.mid.schemamgr;

import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.schemamgr.ISchemaCheckFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 以一条不取行的查询读出库中表的列，和表定义的存盘列比较（列名不分大小写）。
 */
public class MidSchemaCheckFactory implements ISchemaCheckFactory {

	@Override
	public List<String> getMissingColumns(DefaultContext context, MetaTable table) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		// where 1=0 returns no rows from any table, so only the column list comes back.
		String sql = "select * from " + dbManager.keyWordEscape(table.getBindingDBTableName()) + " where 1=0";
		Set<String> existing = new HashSet<String>();
		PreparedStatement ps = null;
		try {
			ps = dbManager.preparedQueryStatement(sql);
			ResultSet rs = dbManager.executeQuery(ps, sql, (PSArgs) null);
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				existing.add(md.getColumnName(i).toUpperCase());
			}
			rs.close();
		} catch (SQLException e) {
			// Any SQLException during the probe yields null, not only a missing table.
			return null; // 表不存在
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		List<String> missing = new ArrayList<String>();
		for (MetaColumn column : table) {
			// Both sides are upper-cased, so a column defined as Amount matches AMOUNT in the
			// database. Non-persisted columns are never reported.
			if (column.isPersist() && !existing.contains(column.getBindingDBColumnName().toUpperCase())) {
				missing.add(column.getKey());
			}
		}
		return missing;
	}
}
