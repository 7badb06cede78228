/*
 * Contract for filling a result DataTable from an already queried DataTable according to a table
 * definition, with the connection available to the implementation.
 */
package com.vellelia.yigo.mid.io;

import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;

/**
 * 把查询得到的数据表转换填入结果数据表（数据表定义的 Convertor）。
 */
public interface ITableConversion {
	public void convert(IDBManager dbManager, MetaTable table, DataTable resultTable, DataTable data) throws Throwable;
}
