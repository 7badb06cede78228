/*
 * Copies query result rows into a DataTable. Both convert methods delegate to fill. fill maps each
 * result column position to a table column index and data type once, then appends one row per
 * result row, and finishes with batchUpdate.
 */
package com.vellelia.yes.mid.io;

import com.vellelia.yes.mid.connection.dbmanager.GeneralDBManager;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.datatable.DataTableMetaData;
import com.vellelia.yigo.struct.document.Document;

import java.sql.ResultSet;
import java.util.List;

/**
 * 把单据数据表的查询结果读入数据表：结果列依次为 fieldKeys（数据库列名），按数据表定义对应到列标识。
 * 读入的行是未修改的，指针在第一行。
 */
public class DefaultResultSetConversion {

	/**
	 * Reads every remaining row; -1 tells fill not to limit the row count.
	 */
	public DataTable convert(DefaultContext context, DataTable resultTable, ResultSet rs, List<String> fieldKeys, MetaTable table) throws Throwable {
		return fill(resultTable, rs, fieldKeys, table, -1);
	}

	/** 分页装载：最多读 maxRows 行（maxRows 小于 0 不限） */
	public DataTable convert(DefaultContext context, Document doc, DataTable resultTable, ResultSet rs, List<String> fieldKeys, int maxRows, MetaTable table) throws Throwable {
		return fill(resultTable, rs, fieldKeys, table, maxRows);
	}

	private static DataTable fill(DataTable resultTable, ResultSet rs, List<String> fieldKeys, MetaTable table, int maxRows) throws Throwable {
		DataTableMetaData metaData = resultTable.getMetaData();
		int[] indexes = new int[fieldKeys.size()];
		int[] types = new int[fieldKeys.size()];
		for (int i = 0; i < indexes.length; i++) {
			String key = columnKey(table, fieldKeys.get(i));
			indexes[i] = metaData.findColumnIndexByKey(key);
			// A result column with no matching table column gets index -1 and is skipped on every
			// row.
			types[i] = indexes[i] < 0 ? 0 : metaData.getColumnInfo(indexes[i]).getDataType();
		}
		int count = 0;
		// The limit is checked before rs.next, so no extra row is consumed once maxRows is
		// reached; for example, maxRows 0 reads nothing.
		while ((maxRows < 0 || count < maxRows) && rs.next()) {
			int row = resultTable.append();
			for (int i = 0; i < indexes.length; i++) {
				if (indexes[i] >= 0) {
					// ResultSet columns are 1-based, hence i + 1.
					resultTable.setObject(row, indexes[i], GeneralDBManager.getValue(rs, i + 1, types[i]), false);
				}
			}
			count++;
		}
		resultTable.batchUpdate();
		return resultTable;
	}

	/** 数据库列名对应的列标识，找不到时就用列名 */
	private static String columnKey(MetaTable table, String dbColumnName) {
		// Matching ignores case, and the first column whose bound name matches wins.
		for (MetaColumn column : table) {
			if (dbColumnName.equalsIgnoreCase(column.getBindingDBColumnName())) {
				return column.getKey();
			}
		}
		return dbColumnName;
	}
}
