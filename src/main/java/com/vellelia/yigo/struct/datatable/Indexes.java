/*
 * Builds the index for a column list the first time it is asked for, by scanning every row, and
 * keeps it in indexMap. Each Index maps a list of normalized column values to the bookmarks of
 * matching rows and keeps the reverse map from bookmark to value list, so a row can be
 * re-registered without reading its old values. Lookups turn bookmarks back into current row
 * positions through the table. Indexes stay correct only if every row change reaches one of the
 * bookmark methods; clear drops all indexes.
 */
package com.vellelia.yigo.struct.datatable;

import com.vellelia.yes.struct.datatable.Row;
import com.vellelia.yigo.common.util.TypeConvertor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * DataTable的哈希索引：按列组合缓存"值组合 -> 行书签"，供fastFilter、fastDistinctValues使用。
 * 索引按需建立；行的增、删、恢复、改值由DataTable通知。
 */
public class Indexes {
	private DataTable table;
	// 列组合(以逗号连接的列key) -> 索引
	private HashMap<String, Index> indexMap = new HashMap<String, Index>();

	public Indexes(DataTable table) {
		this.table = table;
	}

	public int[] getFilterRowIndexes(String[] filterColumns, Object[] filterValues) {
		Index index = getIndex(filterColumns);
		// Filter values are converted to each column's data type and normalized like stored values
		// so the lists compare equal; passing more values than columns throws
		// ArrayIndexOutOfBoundsException, and fewer never matches.
		Object[] values = new Object[filterValues.length];
		for (int i = 0; i < values.length; i++) {
			int dataType = table.getMetaData().getColumnInfo(index.columnIndexes[i]).getDataType();
			values[i] = normalize(filterValues[i] == null ? null : TypeConvertor.toDataType(dataType, filterValues[i]));
		}
		// Arrays.asList gives a List whose equals and hashCode follow its elements, which lets a
		// freshly built list find the stored key.
		LinkedHashSet<Integer> bookmarks = index.valueMap.get(Arrays.asList(values));
		if (bookmarks == null) {
			return new int[0];
		}
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (Integer bookmark : bookmarks) {
			int rowIndex = table.getRowIndexByBookmark(bookmark);
			// A bookmark whose row is no longer found gives a negative position and is skipped.
			if (rowIndex >= 0) {
				rows.add(rowIndex);
			}
		}
		int[] result = new int[rows.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = rows.get(i);
		}
		// Sorting puts the result in table row order instead of the order the bookmarks were
		// added.
		Arrays.sort(result);
		return result;
	}

	public Object[][] getDistinctValues(String[] columns) {
		Index index = getIndex(columns);
		ArrayList<Object[]> result = new ArrayList<Object[]>();
		for (Map.Entry<List<Object>, LinkedHashSet<Integer>> e : index.valueMap.entrySet()) {
			// Values come back normalized and in first-seen order, so a column holding 100.0 is
			// reported as 100.
			if (!e.getValue().isEmpty()) {
				result.add(e.getKey().toArray());
			}
		}
		return result.toArray(new Object[result.size()][]);
	}

	public void insertBookmark(int bookmark) {
		for (Index index : indexMap.values()) {
			// Only indexes already built receive the row; with none requested this does nothing.
			index.add(bookmark, rowOf(bookmark));
		}
	}

	public void deleteBookmark(Row row) {
		for (Index index : indexMap.values()) {
			// Index.remove needs only the bookmark, because each index remembers the values it was
			// registered under.
			index.remove(row.getBookmark());
		}
	}

	public void recoverBookmark(Row row) {
		for (Index index : indexMap.values()) {
			index.add(row.getBookmark(), row);
		}
	}

	/** 行的值已改变，重新登记 */
	public void updateBookmark(int bookmark) {
		// The row is looked up once for all indexes; if it is not found the bookmark is only
		// removed.
		Row row = rowOf(bookmark);
		for (Index index : indexMap.values()) {
			// Removing before adding moves the bookmark into the set for its new values; with
			// unchanged values it moves to the end of the same set.
			index.remove(bookmark);
			if (row != null) {
				index.add(bookmark, row);
			}
		}
	}

	public void clear() {
		indexMap.clear();
	}

	private Row rowOf(int bookmark) {
		int rowIndex = table.getRowIndexByBookmark(bookmark);
		return rowIndex < 0 ? null : table.getRowByIndex(rowIndex);
	}

	private Index getIndex(String[] columns) {
		// Each column is followed by a comma, so {"A","B"} gives key "A,B," and order matters:
		// {"B","A"} builds a separate index.
		StringBuilder sb = new StringBuilder();
		for (String column : columns) {
			sb.append(column).append(',');
		}
		String key = sb.toString();
		Index index = indexMap.get(key);
		if (index == null) {
			int[] columnIndexes = new int[columns.length];
			for (int i = 0; i < columns.length; i++) {
				// An unknown column throws StructException before anything is cached.
				columnIndexes[i] = table.getMetaData().findColumnIndexByKey(columns[i], true);
			}
			index = new Index(columnIndexes);
			// Built from every row currently in the table, registered under its bookmark.
			for (int i = 0; i < table.size(); i++) {
				Row row = table.getRowByIndex(i);
				index.add(row.getBookmark(), row);
			}
			indexMap.put(key, index);
		}
		return index;
	}

	// 数值按值比较(1.0与1.00相同)
	private static Object normalize(Object value) {
		if (value instanceof BigDecimal) {
			BigDecimal d = ((BigDecimal) value).stripTrailingZeros();
			// stripTrailingZeros can leave a negative scale, as 100.0 becomes 1E+2; setScale(0)
			// turns it into 100 so equal numbers share one equals form.
			return d.scale() < 0 ? d.setScale(0) : d;
		}
		return value;
	}

	private static class Index {
		int[] columnIndexes;
		/**
		 * Insertion-ordered, which fixes the order getDistinctValues reports.
		 */
		LinkedHashMap<List<Object>, LinkedHashSet<Integer>> valueMap = new LinkedHashMap<List<Object>, LinkedHashSet<Integer>>();
		/**
		 * Reverse map from bookmark to its current key, so remove works without the row.
		 */
		HashMap<Integer, List<Object>> bookmarkValues = new HashMap<Integer, List<Object>>();

		Index(int[] columnIndexes) {
			this.columnIndexes = columnIndexes;
		}

		void add(int bookmark, Row row) {
			Object[] values = new Object[columnIndexes.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = normalize(row.getObject(columnIndexes[i]));
			}
			List<Object> key = Arrays.asList(values);
			LinkedHashSet<Integer> bookmarks = valueMap.get(key);
			if (bookmarks == null) {
				bookmarks = new LinkedHashSet<Integer>();
				valueMap.put(key, bookmarks);
			}
			bookmarks.add(bookmark);
			// A bookmark must not be added while still registered, or the old set keeps it while
			// this map points to the new key; updateBookmark removes first for this reason.
			bookmarkValues.put(bookmark, key);
		}

		void remove(int bookmark) {
			List<Object> key = bookmarkValues.remove(bookmark);
			// An unknown bookmark is ignored.
			if (key != null) {
				LinkedHashSet<Integer> bookmarks = valueMap.get(key);
				bookmarks.remove(bookmark);
				// The set is dropped once empty, so that value no longer appears in lookups or
				// distinct values.
				if (bookmarks.isEmpty()) {
					valueMap.remove(key);
				}
			}
		}
	}
}
