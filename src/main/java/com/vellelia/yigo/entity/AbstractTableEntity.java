/*
 * Wraps one row of a DataTable, found through a bookmark taken when the entity is created so the
 * row can be located again after other rows are deleted. Typed getters convert the cell through
 * TypeConvertor. set writes the cell and records the column in modifiedColumns.
 */
package com.vellelia.yigo.entity;

import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 表实体：一张表（类名即表的键和数据库表名）的一行，可以是查询结果的行或单据中一张表的行。
 * 取值和设值按列名（不分大小写）读写这一行（get_BillID 这类方法名中的下划线不属列名，读 BillID）；
 * 设过值的列记下来，供按行更新数据库。
 */
public abstract class AbstractTableEntity {
	private DataTable table;

	// 行的书签，行号会因删除等变化
	private int bookmark;

	/**
	 * Keeps insertion order and holds no duplicates, so setting a column twice records it once.
	 */
	final Set<String> modifiedColumns = new LinkedHashSet<String>();

	static <T extends AbstractTableEntity> T of(Class<T> cls, DataTable table, int rowIndex) throws Throwable {
		T entity = cls.getDeclaredConstructor().newInstance();
		AbstractTableEntity e = entity;
		e.table = table;
		e.bookmark = table.getBookmark(rowIndex);
		return entity;
	}

	/** 表的每一行（不含已删除的行） */
	static <T extends AbstractTableEntity> List<T> listOf(Class<T> cls, DataTable table) throws Throwable {
		List<T> list = new ArrayList<T>();
		// A null table gives an empty list.
		if (table != null) {
			for (int i = 0; i < table.size(); i++) {
				list.add(of(cls, table, i));
			}
		}
		return list;
	}

	static String tableKey(Class<?> cls) {
		return cls.getSimpleName();
	}

	DataTable getTable() {
		return table;
	}

	int getRowIndex() {
		// The bookmark is resolved again on every access, so the entity keeps pointing at its row
		// when earlier rows are removed.
		return table.getRowIndexByBookmark(bookmark);
	}

	private int column(String key) {
		int index = BKRowSet.findColumn(table, key);
		if (index < 0) {
			throw new IllegalArgumentException("no column " + key + " in " + table.getKey());
		}
		return index;
	}

	Object get(String key) {
		return table.getObject(getRowIndex(), column(key));
	}

	protected int getInt(String key) {
		return TypeConvertor.toInteger(get(key));
	}

	protected BigDecimal getNumeric(String key) {
		return TypeConvertor.toBigDecimal(get(key));
	}

	protected String getString(String key) {
		return TypeConvertor.toString(get(key));
	}

	protected void set(String key, Object value) {
		table.setObject(getRowIndex(), column(key), value);
		// The recorded key is the column key from the table's metadata, not the caller's spelling.
		// For example, set("quantity", v) on a column keyed Quantity records Quantity.
		modifiedColumns.add(table.getMetaData().getColumnInfo(column(key)).getColumnKey());
	}
}
