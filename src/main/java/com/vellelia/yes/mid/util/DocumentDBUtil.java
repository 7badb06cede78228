/*
 * Helper for document reads; it passes a JDBC ResultSet to GeneralDBManager.toDataTable and
 * returns the DataTable built from it.
 */
package com.vellelia.yes.mid.util;

import com.vellelia.yes.mid.connection.dbmanager.GeneralDBManager;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.sql.ResultSet;

/**
 * 单据数据库读写的帮助方法。
 */
public class DocumentDBUtil {
	/** 结果集的余下各行读成数据表，列为结果集的列 */
	public static DataTable populate(IDBManager dbManager, ResultSet rs) throws Throwable {
		return GeneralDBManager.toDataTable(rs, null);
	}
}
