/*
 * Contract for filling a result DataTable from a JDBC ResultSet according to a table definition,
 * with the connection available to the implementation.
 */
package com.vellelia.yigo.mid.io;

import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.sql.ResultSet;

/**
 * 把查询结果集转换填入数据表（数据表定义的 Convertor）。
 */
public interface IResultSetConversion {
	public void convert(IDBManager dbManager, MetaTable table, DataTable resultTable, ResultSet rs) throws Throwable;
}
