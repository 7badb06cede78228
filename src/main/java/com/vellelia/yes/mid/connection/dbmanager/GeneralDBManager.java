/*
 * Implements the database manager on one JDBC connection: it quotes keyword identifiers per
 * database type, runs prepared queries and updates, reads result sets into DataTables, and builds
 * paging and count SQL. The query methods all lead to query, which binds parameters through
 * ListQueryArguments and closes the statement and result set it opens. The caller owns statements
 * from preparedQueryStatement and result sets from executeQuery. Auto-commit is off, so nothing
 * persists until commit, and close rolls back whatever was not committed.
 */
package com.vellelia.yes.mid.connection.dbmanager;

import com.vellelia.yes.mid.query.MetaTableColumnMetaData;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.mid.connection.DBType;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.tools.ve.VE;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 以一个 JDBC 连接实现 IDBManager；连接不自动提交，commit/rollback 结束事务，close 回滚未提交的部分后关闭连接。
 */
public class GeneralDBManager implements IDBManager {
	// 需要转义才能作标识符的常见关键字
	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("ORDER", "GROUP", "KEY", "VALUE",
			"USER", "DESC", "ASC", "LEVEL", "TYPE", "DATE", "TIME", "TIMESTAMP", "SELECT", "FROM", "WHERE", "TABLE",
			"INDEX", "COLUMN", "SIZE", "ROWNUM", "ROW", "ROWS", "LIMIT", "OFFSET", "CHECK", "PRIMARY", "UNIQUE",
			"DEFAULT", "ALL", "AND", "OR", "NOT", "NULL", "IN", "IS", "AS", "BY", "ON", "TO", "UPDATE", "DELETE",
			"INSERT", "INTO", "SET", "VALUES", "JOIN", "UNION", "CASE", "WHEN", "THEN", "ELSE", "END", "MINUS",
			"INTERSECT", "EXCEPT", "DISTINCT", "HAVING", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP",
			"CURRENT_USER", "FOR", "FETCH", "FULL", "INNER", "OUTER", "LEFT", "RIGHT", "NATURAL", "CROSS", "EXISTS",
			"BETWEEN", "LIKE", "TRUE", "FALSE", "WITH", "CONSTRAINT", "FOREIGN", "REFERENCES", "MODE", "COMMENT",
			"YEAR", "MONTH", "DAY", "HOUR", "MINUTE", "SECOND", "INTERVAL", "QUALIFY", "WINDOW", "ARRAY", "ANY", "SOME",
			"UNKNOWN", "IF", "LOCALTIME", "LOCALTIMESTAMP", "CURRENT_SCHEMA", "CURRENT_CATALOG", "CURRENT_ROLE",
			"CURRENT_PATH", "_ROWID_"));

	private VE ve = null;

	private Connection connection = null;

	/**
	 * One of the DBType constants; it decides the quoting in keyWordEscape and the paging syntax
	 * in getLimitString.
	 */
	private int dbType = -1;

	public GeneralDBManager(VE ve, Connection connection, int dbType) throws SQLException {
		this.ve = ve;
		this.connection = connection;
		this.dbType = dbType;
		// Without this, every statement would commit on its own, and neither rollback nor close
		// could undo anything.
		connection.setAutoCommit(false);
	}

	@Override
	public VE getVE() {
		return ve;
	}

	@Override
	public int getDBType() {
		return dbType;
	}

	@Override
	public String keyWordEscape(String name) {
		// Only names found in KEYWORDS, compared upper-cased, are quoted; null and any other name
		// come back unchanged. For example, order becomes `order` on MySQL or H2, [order] on SQL
		// Server, and "ORDER" on every other type.
		if (name == null || !KEYWORDS.contains(name.toUpperCase())) {
			return name;
		}
		switch (dbType) {
		case DBType.MYSQL:
		case DBType.H2:
			return "`" + name + "`";
		case DBType.SQLSERVER:
			return "[" + name + "]";
		default:
			return "\"" + name.toUpperCase() + "\"";
		}
	}

	@Override
	public PreparedStatement preparedQueryStatement(String sql) throws Throwable {
		return connection.prepareStatement(sql);
	}

	@Override
	public ResultSet executeQuery(PreparedStatement ps, String sql, PSArgs args) throws Throwable {
		if (args != null) {
			args.apply(ps);
		}
		return ps.executeQuery();
	}

	@Override
	public ResultSet executeQuery(PreparedStatement ps, String sql, ListQueryArguments args) throws Throwable {
		if (args != null) {
			args.apply(ps);
		}
		return ps.executeQuery();
	}

	@Override
	public DataTable execQuery(String sql) throws Throwable {
		return query(sql, null, null);
	}

	@Override
	public DataTable execPrepareQuery(String sql, Object... args) throws Throwable {
		// A null varargs array becomes a null list, which binds no parameters.
		return query(sql, null, args == null ? null : Arrays.asList(args));
	}

	@Override
	public DataTable execPrepareQuery(String sql, List<?> args) throws Throwable {
		return query(sql, null, args);
	}

	@Override
	public DataTable execPrepareQuery(String sql, MetaTableColumnMetaData metaData, List<?> args) throws Throwable {
		return query(sql, metaData, args);
	}

	private DataTable query(String sql, MetaTableColumnMetaData metaData, List<?> args) throws Throwable {
		PreparedStatement ps = connection.prepareStatement(sql);
		try {
			// Binds parameters by position starting at 1; a null or empty list binds none.
			ListQueryArguments.apply(ps, args);
			ResultSet rs = ps.executeQuery();
			// The nested finally blocks close the result set before the statement, even when
			// reading or binding throws.
			try {
				return toDataTable(rs, metaData);
			} finally {
				rs.close();
			}
		} finally {
			ps.close();
		}
	}

	/** 结果集整个读成数据表 */
	public static DataTable toDataTable(ResultSet rs, MetaTableColumnMetaData metaData) throws Throwable {
		ResultSetMetaData rsmd = rs.getMetaData();
		int count = rsmd.getColumnCount();
		int[] types = new int[count];
		DataTable table = new DataTable();
		for (int i = 0; i < count; i++) {
			String label = rsmd.getColumnLabel(i + 1);
			MetaColumn column = metaData == null ? null : metaData.getColumn(label);
			// With metadata, a label that names a known column takes that column's key instead of
			// the database label.
			String key = column == null ? label : column.getKey();
			// a join can return a name twice (select * of two tables): by name the first is read, the later one gets a suffix
			while (table.getMetaData().constains(key)) {
				// For example, a second OID at result position 5 becomes OID_5; if OID_5 is also
				// taken, the suffix is added again, giving OID_5_5.
				key = key + "_" + (i + 1);
			}
			// The metadata's data type wins; otherwise the JDBC type is mapped by toDataType. The
			// type is stored per position so that getValue reads every cell of the column the same
			// way.
			types[i] = column == null || column.getDataType() == null ? toDataType(rsmd.getColumnType(i + 1)) : column.getDataType();
			table.addColumn(new ColumnInfo(key, types[i]));
		}
		while (rs.next()) {
			int row = table.append();
			for (int i = 0; i < count; i++) {
				// Table columns were added in result-set order, so position i fills column i.
				table.setObject(row, i, getValue(rs, i + 1, types[i]));
			}
		}
		table.batchUpdate(); // 行都是未修改状态，指针在第一行（无行时在第一行之前）
		return table;
	}

	/**
	 * Maps a java.sql.Types code to a DataType. Any type not listed, such as CHAR or VARCHAR, is
	 * read as STRING, and TIME is read as DATETIME.
	 */
	static int toDataType(int sqlType) {
		switch (sqlType) {
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.TINYINT:
			return DataType.INT;
		case Types.BIGINT:
			return DataType.LONG;
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			return DataType.NUMERIC;
		case Types.DATE:
		case Types.TIMESTAMP:
		case Types.TIMESTAMP_WITH_TIMEZONE:
		case Types.TIME:
			return DataType.DATETIME;
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BLOB:
			return DataType.BINARY;
		case Types.BOOLEAN:
		case Types.BIT:
			return DataType.BOOLEAN;
		case Types.CLOB:
		case Types.NCLOB:
		case Types.LONGVARCHAR:
			return DataType.TEXT;
		default:
			return DataType.STRING;
		}
	}

	/**
	 * Reads one cell with the getter that fits dataType. For SQL NULL, primitive getters return 0
	 * or false, so the wasNull check at the end turns those values into null. Dates and times come
	 * back as java.util.Date built from a Timestamp.
	 */
	public static Object getValue(ResultSet rs, int index, int dataType) throws SQLException {
		Object value;
		switch (dataType) {
		case DataType.INT:
			value = rs.getInt(index);
			break;
		case DataType.LONG:
			value = rs.getLong(index);
			break;
		case DataType.NUMERIC:
			value = rs.getBigDecimal(index);
			break;
		case DataType.DATE:
		case DataType.DATETIME:
			Timestamp ts = rs.getTimestamp(index);
			value = ts == null ? null : new Date(ts.getTime());
			break;
		case DataType.BINARY:
			value = rs.getBytes(index);
			break;
		case DataType.BOOLEAN:
			value = rs.getBoolean(index);
			break;
		default:
			value = rs.getString(index);
		}
		return rs.wasNull() ? null : value;
	}

	@Override
	public int execPrepareUpdate(String sql, Object... args) throws Throwable {
		return execPrepareUpdate(sql, args == null ? null : Arrays.asList(args));
	}

	@Override
	public int execPrepareUpdate(String sql, List<?> args) throws Throwable {
		PreparedStatement ps = connection.prepareStatement(sql);
		try {
			ListQueryArguments.apply(ps, args);
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	@Override
	public int executeUpdate(BatchPsPara para) throws Throwable {
		// An empty batch returns 0 without preparing a statement.
		if (para.getArgsList().isEmpty()) {
			return 0;
		}
		PreparedStatement ps = connection.prepareStatement(para.getSql());
		try {
			for (PSArgs args : para.getArgsList()) {
				args.apply(ps);
				ps.addBatch();
			}
			int total = 0;
			for (int n : ps.executeBatch()) {
				// JDBC allows a negative count, such as Statement.SUCCESS_NO_INFO (-2), for a
				// batch entry; such entries count as 0, so the counts {1, -2, 3} total 4.
				total += Math.max(n, 0);
			}
			return total;
		} finally {
			ps.close();
		}
	}

	@Override
	public PrepareSQL getLimitString(String sql, String orderBy, boolean useOrderBy, int startRow, int endRow) throws Throwable {
		StringBuilder sb = new StringBuilder(sql);
		// The order by is appended only when useOrderBy is set and orderBy is not blank.
		if (useOrderBy && orderBy != null && !orderBy.trim().isEmpty()) {
			sb.append(" order by ").append(orderBy.trim());
		}
		PrepareSQL result = new PrepareSQL();
		// Rows are zero-based: the query skips start rows and fetches endRow - start rows. For
		// startRow 20 and endRow 30, MySQL and H2 get "limit ? offset ?" with the values 10 and
		// 20; other types get "offset ? rows fetch next ? rows only" with 20 and 10. Values are
		// added in the order of the placeholders.
		int start = Math.max(startRow, 0);
		if (dbType == DBType.MYSQL || dbType == DBType.H2) {
			sb.append(" limit ? offset ?");
			result.addValue(endRow - start);
			result.addValue(start);
		} else {
			sb.append(" offset ? rows fetch next ? rows only");
			result.addValue(start);
			result.addValue(endRow - start);
		}
		result.setSQL(sb.toString());
		return result;
	}

	@Override
	public PrepareSQL getCountString(String sql) throws Throwable {
		PrepareSQL result = new PrepareSQL();
		// The inner statement is wrapped unchanged, so its placeholders remain and the caller must
		// bind their values; the returned PrepareSQL carries no values.
		result.setSQL("select count(*) from (" + sql + ") count_t");
		return result;
	}

	@Override
	public void commit() throws SQLException {
		connection.commit();
	}

	@Override
	public void rollback() throws SQLException {
		connection.rollback();
	}

	@Override
	public void close() throws SQLException {
		// Closing an already closed connection returns at once, so close can be called twice.
		if (connection.isClosed()) {
			return;
		}
		try {
			// Discards uncommitted work; the finally block still closes the connection if the
			// rollback throws.
			connection.rollback();
		} finally {
			connection.close();
		}
	}
}
