/*
 * Operations of one database connection and its transaction. Callers either prepare a statement
 * and then execute it with arguments, or run SQL directly into a DataTable. They update rows,
 * build paging and count SQL for the connection's dialect, and finish with commit or rollback and
 * then close.
 */
package com.vellelia.yigo.mid.connection;

import com.vellelia.yes.mid.connection.dbmanager.BatchPsPara;
import com.vellelia.yes.mid.connection.dbmanager.ListQueryArguments;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yes.mid.query.MetaTableColumnMetaData;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.tools.ve.VE;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * 一个数据库连接上的事务：查询、更新、分页与计数语句、标识符转义，提交、回滚与关闭。
 */
public interface IDBManager {

	/**
	 * Runtime environment the connection was made for.
	 */
	public VE getVE();

	/** 数据库类型代码，见 DBType */
	public int getDBType();

	/** 是关键字的名字加上数据库的引号 */
	public String keyWordEscape(String name);

	/**
	 * Statement for a later executeQuery call with the same SQL.
	 */
	public PreparedStatement preparedQueryStatement(String sql) throws Throwable;

	/**
	 * Runs a statement from preparedQueryStatement with the given parameter values.
	 */
	public ResultSet executeQuery(PreparedStatement ps, String sql, PSArgs args) throws Throwable;

	public ResultSet executeQuery(PreparedStatement ps, String sql, ListQueryArguments args) throws Throwable;

	/**
	 * Runs SQL that has no parameters.
	 */
	public DataTable execQuery(String sql) throws Throwable;

	/**
	 * Parameters fill the ? marks in order. The List overload below takes the same values as a
	 * list.
	 */
	public DataTable execPrepareQuery(String sql, Object... args) throws Throwable;

	public DataTable execPrepareQuery(String sql, List<?> args) throws Throwable;

	/** 结果列取数据表的列标识和类型 */
	public DataTable execPrepareQuery(String sql, MetaTableColumnMetaData metaData, List<?> args) throws Throwable;

	/**
	 * Returns the int result of the update. The List overload below behaves the same with its
	 * values in a list.
	 */
	public int execPrepareUpdate(String sql, Object... args) throws Throwable;

	public int execPrepareUpdate(String sql, List<?> args) throws Throwable;

	/**
	 * Runs the statement and parameter sets held in a BatchPsPara.
	 */
	public int executeUpdate(BatchPsPara para) throws Throwable;

	/** 分页语句：orderBy 非空时按它排序，取 [startRow, endRow) 行 */
	public PrepareSQL getLimitString(String sql, String orderBy, boolean useOrderBy, int startRow, int endRow) throws Throwable;

	/**
	 * Builds SQL that counts the rows the given query returns.
	 */
	public PrepareSQL getCountString(String sql) throws Throwable;

	/**
	 * The commit, rollback and close operations end the transaction and the connection.
	 */
	public void commit() throws SQLException;

	public void rollback() throws SQLException;

	public void close() throws SQLException;
}
