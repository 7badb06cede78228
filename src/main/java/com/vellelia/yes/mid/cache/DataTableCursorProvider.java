/*
 * Each next call advances the open cursor, appends a row and fills the mapped columns. When the
 * rows run out or an error occurs, the result set and statement are closed and last stays true.
 */
package com.vellelia.yes.mid.cache;

import com.vellelia.yes.mid.connection.dbmanager.GeneralDBManager;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.datatable.ICacheProvider;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

/**
 * 游标方式的数据表：DataTable.next(true) 每次从打开的结果集再取一行加到表后面。
 * 结果列依次为 fieldKeys（数据库列名），按不分大小写的列标识对应到表的列。
 */
public class DataTableCursorProvider implements ICacheProvider {
	private IDBManager dbManager = null;
	private PreparedStatement ps = null;
	private ResultSet rs = null;
	private List<String> fieldKeys = null;
	private boolean last = false;
	/**
	 * Built on the first row only. Entry i holds the table column for result column i+1, or -1
	 * when no table column matches.
	 */
	private int[] columnIndexes = null;

	public DataTableCursorProvider(IDBManager dbManager, PreparedStatement ps, ResultSet rs, List<String> fieldKeys) {
		this.dbManager = dbManager;
		this.ps = ps;
		this.rs = rs;
		this.fieldKeys = fieldKeys;
	}

	@Override
	public boolean next(DataTable table) {
		if (last) {
			return false;
		}
		try {
			if (!rs.next()) {
				close();
				return false;
			}
			if (columnIndexes == null) {
				columnIndexes = new int[fieldKeys.size()];
				for (int i = 0; i < columnIndexes.length; i++) {
					columnIndexes[i] = -1;
					for (int c = 0; c < table.getMetaData().getColumnCount(); c++) {
						// There is no break, so when several column keys match regardless of case,
						// the last one wins.
						if (table.getMetaData().getColumnInfo(c).getColumnKey().equalsIgnoreCase(fieldKeys.get(i))) {
							columnIndexes[i] = c;
						}
					}
				}
			}
			int row = table.append();
			for (int i = 0; i < columnIndexes.length; i++) {
				if (columnIndexes[i] >= 0) {
					ColumnInfo column = table.getMetaData().getColumnInfo(columnIndexes[i]);
					// i + 1 because JDBC result columns are numbered from 1.
					table.setObject(row, columnIndexes[i], GeneralDBManager.getValue(rs, i + 1, column.getDataType()), false);
				}
			}
			table.setState(0); // 从库中读出的行是未修改的
			return true;
		} catch (Throwable e) {
			close();
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isLast() {
		return last;
	}

	@Override
	public void close() {
		// Guards against closing twice, so a next call after close, or a second close, does
		// nothing.
		if (last) {
			return;
		}
		// Set before closing, so even if a close throws, later calls see the provider as finished.
		last = true;
		try {
			rs.close();
			ps.close();
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}
}
