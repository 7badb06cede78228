/*
 * Declares how tables are built and columns added in the database from table definitions;
 * SchemaCreateFactory holds the implementation used process-wide.
 */
package com.vellelia.yigo.mid.schemamgr;

import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 按数据表定义在数据库中建表、加列。
 */
public interface ISchemaCreateFactory {
	public void createTable(DefaultContext context, MetaTable table) throws Throwable;

	/**
	 * Adds a single column, given with the table definition it belongs to.
	 */
	public void addColumn(DefaultContext context, MetaTable table, MetaColumn column) throws Throwable;
}
