package com.vellelia.yes.mid.schemamgr;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.schemamgr.ISchemaCreateFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 按数据表定义建表和加列；列类型取 SQL 标准名（H2、MySQL 等都认），布尔列存为整数，列定义的缺省值为库表列的缺省值。
 */
public class MidSchemaCreateFactory implements ISchemaCreateFactory {

	@Override
	public void createTable(DefaultContext context, MetaTable table) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		StringBuilder sql = new StringBuilder("create table ").append(dbManager.keyWordEscape(table.getBindingDBTableName())).append(" (");
		List<String> keys = new ArrayList<String>();
		for (MetaColumn column : table) {
			if (!column.isPersist()) {
				continue;
			}
			String name = dbManager.keyWordEscape(column.getBindingDBColumnName());
			sql.append(name).append(" ").append(getColumnType(column)).append(getDefault(column)).append(",");
			if (column.isPrimaryKey()) {
				keys.add(name);
			}
		}
		if (keys.isEmpty()) {
			sql.deleteCharAt(sql.length() - 1);
		} else {
			sql.append("primary key (").append(String.join(",", keys)).append(")");
		}
		sql.append(")");
		dbManager.execPrepareUpdate(sql.toString());
	}

	@Override
	public void addColumn(DefaultContext context, MetaTable table, MetaColumn column) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		dbManager.execPrepareUpdate("alter table " + dbManager.keyWordEscape(table.getBindingDBTableName()) + " add "
				+ dbManager.keyWordEscape(column.getBindingDBColumnName()) + " " + getColumnType(column) + getDefault(column));
	}

	/** 列定义的缺省值(DefaultValue)，作为库表列的缺省值 */
	private static String getDefault(MetaColumn column) {
		String value = column.getDefaultValue();
		return value == null || value.isEmpty() ? "" : " default '" + value.replace("'", "''") + "'";
	}

	private static String getColumnType(MetaColumn column) {
		int dataType = column.getDataType() == null ? DataType.STRING : column.getDataType();
		switch (dataType) {
		case DataType.INT:
		case DataType.BOOLEAN:
			return "integer";
		case DataType.LONG:
			return "bigint";
		case DataType.NUMERIC:
			int precision = column.getPrecision() == null || column.getPrecision() <= 0 ? 16 : column.getPrecision();
			int scale = column.getScale() == null || column.getScale() < 0 ? 2 : column.getScale();
			return "decimal(" + precision + "," + scale + ")";
		case DataType.DATE:
		case DataType.DATETIME:
			return "timestamp";
		case DataType.BINARY:
			return "blob";
		case DataType.TEXT:
			return "clob";
		default:
			int length = column.getLength() == null || column.getLength() <= 0 ? 255 : column.getLength();
			return "varchar(" + length + ")";
		}
	}
}
