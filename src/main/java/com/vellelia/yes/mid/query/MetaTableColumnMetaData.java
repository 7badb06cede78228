/*
 * Indexes a table definition's columns by upper-cased database column name, so query result
 * columns match regardless of case.
 */
package com.vellelia.yes.mid.query;

import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;

import java.util.HashMap;

/**
 * 按数据表定义给查询结果的列取标识和数据类型（按数据库列名，不分大小写）。
 */
public class MetaTableColumnMetaData {
	private HashMap<String, MetaColumn> columns = new HashMap<String, MetaColumn>();

	public MetaTableColumnMetaData(MetaTable table) {
		for (MetaColumn column : table) {
			String name = column.getBindingDBColumnName();
			if (name != null && !name.isEmpty()) {
				// Columns without a database binding are skipped. If two names differ only in
				// case, the later column wins.
				columns.put(name.toUpperCase(), column);
			}
		}
	}

	/** 数据库列对应的列定义，没有时为 null */
	public MetaColumn getColumn(String dbColumnName) {
		return columns.get(dbColumnName.toUpperCase());
	}
}
