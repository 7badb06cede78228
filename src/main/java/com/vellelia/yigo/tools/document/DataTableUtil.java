/*
 * Static helpers that build empty DataTables from MetaTable definitions, copy rows between tables,
 * and turn row values into multi-column keys. newEmptyDataTable keeps one column layout per
 * MetaTable in a shared concurrent map and rebuilds it when the cached layout no longer matches
 * the table's columns. locate and makeDimValue read row values through makeDimNode, while
 * makeMultiKey reads by position using the index and type arrays that getIndexesAndTypes fills.
 * locate, append and appendAll move the row cursors of the tables they walk.
 */
package com.vellelia.yigo.tools.document;

import com.vellelia.yes.common.struct.MultiKey;
import com.vellelia.yes.common.struct.MultiKeyNode;
import com.vellelia.yes.common.struct.report.MultiDimNode;
import com.vellelia.yes.common.struct.report.MultiDimValue;
import com.vellelia.yes.common.util.DBTypeUtil;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.datatable.DataTableMetaData;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTableUtil {
	
	/**
	 * Public and static, so every caller in the process shares the same cached layouts.
	 */
	public static Map<MetaTable, DataTableMetaData> cacheMetaDataMap = new ConcurrentHashMap<>();
	
	public static DataTable newEmptyDataTable(MetaTable metaTable){

		DataTableMetaData dataTableMetaData = cacheMetaDataMap.get(metaTable);
		// True when nothing is cached yet or the cached layout no longer matches, and then the
		// layout is rebuilt from the MetaTable.
		boolean isDiff = checkMetaTableColumnInfo(metaTable, dataTableMetaData);
		if(isDiff) {
			cacheMetaDataMap.remove(metaTable);
			dataTableMetaData = null;
			DataTable table = new DataTable();
			table.setKey(metaTable.getKey());
			table.setCheckLength(metaTable.isPersist());
			Iterator<MetaColumn> it = metaTable.iterator();
			MetaColumn metaColumn = null;
			int index = 0;
			while (it.hasNext()) {
				metaColumn = it.next();
				// Hidden and i18n columns get no column in the table.
				if (metaColumn.isHidden() || metaColumn.isSupportI18n()) {
					continue;
				}
				String columnKey = metaColumn.getKey();
				ColumnInfo columnInfo = new ColumnInfo(columnKey, metaColumn.getDataType());
				columnInfo.setAccessControl(metaColumn.isAccessControl());
				columnInfo.setPrimary(metaColumn.getIsPrimary());
				columnInfo.setDefaultValue(metaColumn.getDefaultValue());
				columnInfo.setScale(metaColumn.getScale());
				columnInfo.setLength(metaColumn.getLength());
				columnInfo.setCodeColumnKey(metaColumn.getCodeColumnKey());
				columnInfo.setNameColumnKey(metaColumn.getNameColumnKey());
				// Ignore-query columns are appended at the end, and the others are inserted in
				// order at positions 0, 1, 2, and so on. For columns A (ignore-query), B and C
				// this gives [A], then [B, A], then [B, C, A].
				if(metaColumn.isIgnoreQuery()) {
					table.addColumn(columnInfo);
				}else {
					table.addColumn(index, columnInfo);
					index ++;
				}
			}
			// Later calls build their tables from this cached metadata instead of walking the
			// columns again.
			cacheMetaDataMap.put(metaTable, table.getMetaData());
			return table;
		}
		DataTable dataTable = new DataTable(dataTableMetaData);
		dataTable.setKey(metaTable.getKey());
		dataTable.setCheckLength(metaTable.isPersist());
		return dataTable;
	}

	private static boolean checkMetaTableColumnInfo(MetaTable metaTable, DataTableMetaData dataTableMetaData) {
		// Reports a difference when the column count differs or any MetaTable key is missing from
		// the layout; column order and data types are not compared.
		if(dataTableMetaData == null) {
			return true;
		}
		if(metaTable.size() != dataTableMetaData.getColumnCount()) {
			return true;
		}
		for (Iterator<MetaColumn> iterator = metaTable.iterator(); iterator.hasNext();) {
			MetaColumn column = iterator.next();
			String columnKey = column.getKey();
			int columnIndex = dataTableMetaData.findColumnIndexByKey(columnKey);
			if(columnIndex < 0) {
				return  true;
			}
		}
		return false;
	}

	/**
	 * The indexes and types arrays must be at least as long as columnKeys, and entry i of each
	 * belongs to columnKeys[i], ready for makeMultiKey.
	 */
	public static void getIndexesAndTypes(DataTable table, List<String> columnKeys, int[] indexes, int[] types) throws Throwable {
		DataTableMetaData tableMetaData = table.getMetaData();
		for (int i = 0; i < columnKeys.size(); i++) {
			ColumnInfo columnInfo = tableMetaData.getColumnInfo(columnKeys.get(i));
			indexes[i] = tableMetaData.findColumnIndexByKey(columnInfo.getColumnKey());
			types[i] = columnInfo.getUserDataType();
		}
	}
	
	/**
	 * Scans from the first row, building for each row a value from the same column keys as
	 * dimValue. Returns the bookmark of the first row whose value equals dimValue, or -1 if none
	 * does.
	 */
	public static int locate(DataTable table, MultiDimValue dimValue) {
		MultiDimNode node = null, srcNode;
		MultiDimValue targetDimValue = null;
		table.beforeFirst();
		while (table.next()) {
			targetDimValue = new MultiDimValue();
			int size = dimValue.size();
			for (int i = 0; i < size; i++) {
				srcNode = dimValue.getValue(i);
				node = makeDimNode(table, srcNode.getColumnKey());
				targetDimValue.addValue(node);
			}
			if (dimValue.equals(targetDimValue)) {
				return table.getBookmark();
			}
		}
		return -1;
	}

	/**
	 * Reads from whichever row is current in the table.
	 */
	public static MultiDimValue makeDimValue(DataTable table, List<String> dimFields) {
		MultiDimValue dimValue = new MultiDimValue();
		for (String dimField : dimFields) {
			MultiDimNode node = makeDimNode(table, dimField);
			dimValue.addValue(node);
		}
		return dimValue;
	}

	private static MultiDimNode makeDimNode(DataTable table, String columnKey) {
		ColumnInfo info = table.getMetaData().getColumnInfo(columnKey);
		Object value = table.getObject(columnKey);
		MultiDimNode node = new MultiDimNode(columnKey, info.getDataType(), value);
		return node;
	}

	public static MultiKey makeMultiKey(DataTable table, int[] indexes, int[] types) {
		MultiKey value = new MultiKey();
		int length = indexes.length;
		// Both arrays are read by position, so types must be at least as long as indexes.
		for (int i = 0; i < length; i++) {
			value.addValue(new MultiKeyNode(types[i], table.getObject(indexes[i])));
		}
		return value;
	}
	
	public static MultiKey convertDimValue(MultiDimValue dimValue) {
		MultiKey key = new MultiKey();
		MultiKeyNode node;
		MultiDimNode dimNode;
		int size = dimValue.size();
		for (int i = 0; i < size; i++) {
			dimNode = dimValue.getValue(i);
			// Each node's data type is converted through DBTypeUtil into a Java data type for the
			// key node.
			node = new MultiKeyNode(DBTypeUtil.dataType2JavaDataType(dimNode.getDataType()), dimNode.getValue());
			key.addValue(node);
		}
		return key;
	}
	
	public static void append(DataTable src, DataTable tgt, MetaTable metaTable) throws Throwable {
		// Passing -1 means the appended rows get no parent bookmark.
		append(src, tgt, metaTable, -1);
	}
	
	public static void append(DataTable src, DataTable tgt, MetaTable metaTable, int parentBkmk) throws Throwable {
		DataTableMetaData srcMetaData = src.getMetaData();
		DataTableMetaData tgtMetaData = tgt.getMetaData();
		int colIndex = -1;
		ColumnInfo tgtCoInfo = null;
		Iterator<MetaColumn> it = null;
		String key = null;
		src.beforeFirst();
		while (src.next()) {
			// The setObject calls below write into the current row of tgt.
			DocumentUtil.newRow(metaTable, tgt);
			it = metaTable.iterator();
			while (it.hasNext()) {
				MetaColumn metaColumn = it.next();
				// i18n columns are skipped, as newEmptyDataTable skips them.
				if (metaColumn.isSupportI18n()) {
					continue;
				}
				key = metaColumn.getKey();
				colIndex = srcMetaData.findColumnIndexByKey(key);
				tgtCoInfo = tgtMetaData.getColumnInfo(key);
				// Only columns present in both tables are copied, each value converted to the
				// target column's data type.
				if (tgtCoInfo != null && colIndex >= 0) {
					tgt.setObject(key, TypeConvertor.toDataType(tgtCoInfo.getDataType(), src.getObject(key)));
				}
			}
			if (parentBkmk != -1) {
				tgt.setParentBookmark(parentBkmk);
			}
		}
	}

	/**
	 * Copies by column position rather than key, so the target needs the same column order and at
	 * least as many columns as the source.
	 */
	public static void appendAll(DataTable srcTbl, DataTable targetTbl) {
		srcTbl.beforeFirst();
		int count = srcTbl.getMetaData().getColumnCount();
		while (srcTbl.next()) {
			targetTbl.append();
			targetTbl.setState(targetTbl.getState());
			for (int i = 0; i < count; i++) {
				targetTbl.setObject(i, srcTbl.getObject(i));
			}
		}
	}
}
