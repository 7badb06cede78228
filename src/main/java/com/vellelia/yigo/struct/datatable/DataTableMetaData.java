/*
 * Keeps an ordered column list plus a key-to-position map that is rebuilt in full after every
 * change, so positions always match list order. Columns arrive through addColumn, through Java
 * serialization where each column travels as its JSON text, or through the IJSONHandler callbacks,
 * where newHandler creates a ColumnInfo and endChildHandler adds it once filled.
 */
package com.vellelia.yigo.struct.datatable;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.struct.document.IJSONHandler;
import com.vellelia.yigo.struct.exception.StructException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * DataTable的列集合，按序号与列key(不分大小写)查找。
 */
public class DataTableMetaData implements Externalizable, IJSONHandler {
	private ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();
	// 列key不分大小写(数据库返回的列名常为大写)
	private StringHashMap<Integer> indexMap = new StringHashMap<Integer>();

	public DataTableMetaData() {
	}

	public void addColumn(ColumnInfo column) throws StructException {
		addColumn(columns.size(), column);
	}

	public void addColumn(int columnIndex, ColumnInfo column) throws StructException {
		String key = column.getColumnKey();
		// The test goes through the index map, so two keys that differ only in case count as one
		// column and the second is rejected.
		if (indexMap.containsKey(key)) {
			throw new StructException(StructException.DUPLICATE_COLUMN,
					StructException.formatMessage(null, StructException.DUPLICATE_COLUMN, key));
		}
		// Inserting in the middle shifts later columns right, and rebuildIndex refreshes their
		// positions; with columns A,B, addColumn(0, C) gives C=0, A=1, B=2. An out-of-range
		// position throws before the map is touched.
		columns.add(columnIndex, column);
		rebuildIndex();
	}

	public void removeColumn(String columnKey) throws StructException {
		// A missing key throws StructException before anything is removed.
		int index = findColumnIndexByKey(columnKey, true);
		columns.remove(index);
		rebuildIndex();
	}

	private void rebuildIndex() {
		// Clearing and refilling in list order means no stale position survives an insert or
		// removal.
		indexMap.clear();
		for (int i = 0; i < columns.size(); i++) {
			indexMap.put(columns.get(i).getColumnKey(), i);
		}
	}

	public int getColumnCount() {
		return columns.size();
	}

	public ColumnInfo getColumnInfo(int columnIndex) {
		return columns.get(columnIndex);
	}

	/** @return 列不存在时为null */
	public ColumnInfo getColumnInfo(String columnKey) {
		Integer index = indexMap.get(columnKey);
		return index == null ? null : columns.get(index);
	}

	/** @return 列不存在时为-1 */
	public int findColumnIndexByKey(String columnKey) {
		return findColumnIndexByKey(columnKey, false);
	}

	/**
	 * @param throwIfMissing 列不存在时抛StructException，否则返回-1
	 */
	public int findColumnIndexByKey(String columnKey, boolean throwIfMissing) throws StructException {
		Integer index = indexMap.get(columnKey);
		if (index == null) {
			if (throwIfMissing) {
				throw new StructException(StructException.NO_COLUMN,
						StructException.formatMessage(null, StructException.NO_COLUMN, columnKey));
			}
			return -1;
		}
		return index;
	}

	public int impl_findColumnIndexByKey(String columnKey, boolean throwIfMissing) throws StructException {
		return findColumnIndexByKey(columnKey, throwIfMissing);
	}

	public boolean constains(String columnKey) {
		return indexMap.containsKey(columnKey);
	}

	public void clear() {
		columns.clear();
		indexMap.clear();
	}

	public DataTableMetaData deepClone() {
		DataTableMetaData c = new DataTableMetaData();
		for (ColumnInfo column : columns) {
			// Each ColumnInfo is deep-copied, so later changes to the clone's columns do not reach
			// this object; the index is rebuilt, not copied.
			c.columns.add(column.deepClone());
		}
		c.rebuildIndex();
		return c;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(columns.size());
		for (ColumnInfo column : columns) {
			// Each column is its JSON text written with writeUTF, which caps one column's encoded
			// text at 65535 bytes; keys that toJSON drops as null leave those fields at their
			// defaults on reading.
			out.writeUTF(column.toJSON().toString());
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Clearing first makes reading into a used object replace its columns.
		clear();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			ColumnInfo column = new ColumnInfo();
			column.fromJSON(new JSONObject(in.readUTF()));
			// Columns go straight into the list without addColumn's duplicate check, and the index
			// is rebuilt once after the loop.
			columns.add(column);
		}
		rebuildIndex();
	}

	// 反序列化："columns"数组的每个元素是一列
	@Override
	public IJSONHandler newHandler(String token) {
		// Each call returns a new empty ColumnInfo, which endChildHandler receives once it is
		// filled.
		return new ColumnInfo();
	}

	@Override
	public void putAttr(String name, String value) {
	}

	@Override
	public void endHandler() {
	}

	@Override
	public void endChildHandler(IJSONHandler handler) {
		// Goes through addColumn, so a duplicate key here throws StructException.
		addColumn((ColumnInfo) handler);
	}
}
