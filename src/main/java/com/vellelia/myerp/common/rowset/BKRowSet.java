package com.vellelia.myerp.common.rowset;

import com.vellelia.myerp.common.datatype.BKBookmark;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.tools.document.DocumentUtil;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * 行集：数据表（查询结果或单据的一张表）加上记录指针。列按名字（不分大小写）或从1起的序号访问。
 */
public class BKRowSet {
	private final DataTable table;

	// 单据表的定义，新增行时据此设初始值；查询结果为 null
	private final MetaTable metaTable;

	public BKRowSet(DataTable table, MetaTable metaTable) {
		this.table = table;
		this.metaTable = metaTable;
	}

	public DataTable getTable() {
		return table;
	}

	/** 列名（不分大小写）的序号（从0起），没有时为 -1 */
	public static int findColumn(DataTable table, String name) {
		int count = table.getMetaData().getColumnCount();
		for (int i = 0; i < count; i++) {
			if (table.getMetaData().getColumnInfo(i).getColumnKey().equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/** 同上；单据表（metaTable 为其定义）的列也可按另一个名字找：键或数据库列名 */
	public static int findColumn(DataTable table, MetaTable metaTable, String name) {
		int index = findColumn(table, name);
		Iterator<MetaColumn> it = metaTable == null ? null : metaTable.iterator();
		while (index < 0 && it != null && it.hasNext()) {
			MetaColumn column = it.next();
			if (column.getKey().equalsIgnoreCase(name)) {
				index = findColumn(table, column.getBindingDBColumnName());
			} else if (column.getBindingDBColumnName().equalsIgnoreCase(name)) {
				index = findColumn(table, column.getKey());
			}
		}
		return index;
	}

	private int col(String name) {
		int index = findColumn(table, metaTable, name);
		if (index < 0) {
			throw new IllegalArgumentException("no column " + name + " in " + table.getKey());
		}
		return index;
	}

	public boolean bkFirst() {
		return table.first();
	}

	public void bkBeforeFirst() {
		table.beforeFirst();
	}

	public boolean bkNext() {
		return table.next();
	}

	public boolean bkPrevious() {
		return table.previous();
	}

	public void bkAfterLast() {
		table.afterLast();
	}

	/** 记录指针在最后一行之后；空行集总是如此 */
	public boolean bkIsAfterLast() {
		return table.isAfterLast() || table.size() == 0;
	}

	public int bkSize() {
		return table.size();
	}

	public Object bkGetObject(String column) {
		return table.getObject(col(column));
	}

	public Object bkGetObject(int column) {
		return table.getObject(column - 1);
	}

	public int bkGetInt(String column) {
		return TypeConvertor.toInteger(bkGetObject(column));
	}

	public String bkGetString(String column) {
		return TypeConvertor.toString(bkGetObject(column));
	}

	public BigDecimal bkGetBigDecimal(String column) {
		return TypeConvertor.toBigDecimal(bkGetObject(column));
	}

	public void bkUpdateObject(String column, Object value) {
		table.setObject(col(column), value);
	}

	public void bkUpdateObject(int column, Object value) {
		table.setObject(column - 1, value);
	}

	public void bkUpdateInt(String column, int value) {
		bkUpdateObject(column, value);
	}

	public void bkUpdateBigDecimal(String column, BigDecimal value) {
		bkUpdateObject(column, value);
	}

	/** 在末尾加一行并指向它 */
	public void bkInsertRow() throws Throwable {
		if (metaTable != null) {
			DocumentUtil.newRow(metaTable, table);
		} else {
			table.append();
		}
	}

	/** 删除当前行，指针退到前一行，下一次 bkNext 指向原来的下一行 */
	public void bkDeleteRow() {
		table.delete(table.getPos());
		table.previous();
	}

	public BKBookmark getBookMark() {
		int pos = table.getPos();
		boolean valid = pos >= 0 && pos < table.size();
		return new BKBookmark(valid ? table.getBookmark() : -1, pos + 1);
	}

	public void setBookMark(BKBookmark bookmark) throws Throwable {
		if (bookmark.getBookmark() >= 0 && table.isBookmarkExist(bookmark.getBookmark())) {
			table.setBookmark(bookmark.getBookmark());
		} else {
			table.setPos(Math.max(-1, Math.min(bookmark.getRowNo() - 1, table.size())));
		}
	}

	/** 行集状态（记录指针），用于复制时保存与恢复 */
	public String getRowSetStatus() {
		return String.valueOf(table.getPos());
	}

	public void setRowSetStatus(String status) throws Throwable {
		table.setPos(Math.min(Integer.parseInt(status), table.size()));
	}

	public int getColumnCount() {
		return table.getMetaData().getColumnCount();
	}

	public String getColumnName(int column) {
		return table.getMetaData().getColumnInfo(column - 1).getColumnKey();
	}

	public boolean existColumn(String column) {
		return findColumn(table, metaTable, column) >= 0;
	}
}
