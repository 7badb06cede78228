/*
 * Keeps one DataTable row as an array of current values plus an optional snapshot of the values at
 * the last confirmation, with a state code, its own bookmark and a parent bookmark. A row is built
 * new (state 1, with a fresh bookmark from the table), read from JSON, read from ObjectInput, or
 * deep-cloned into another table. setObject turns a normal row into a modified one, and
 * stateUpdate sets it back to normal with the current values copied as the new originals. Values
 * pass through each column's DataTypeAction for JSON, cloning and text.
 */
package com.vellelia.yes.struct.datatable;

import com.vellelia.yes.struct.datatable.json.RowDataListImpl;
import com.vellelia.yes.struct.datatype.DataTypeAction;
import com.vellelia.yes.struct.document.IJSONHandler;
import com.vellelia.yigo.struct.datatable.DataTableMetaData;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataTable的一行：当前值、原始值、状态与书签。
 * 状态：0 正常，1 新增，2 修改，3 删除。
 */
public class Row implements IJSONHandler {
	private DataTable table;
	/**
	 * Indexed by column position; it can be shorter than the table's column count when columns
	 * were added later, which getObject and setObject allow for.
	 */
	private Object[] data;
	// 上次确认(载入或batchUpdate)时的值，新行为null
	private Object[] originalData;
	private int state;
	private int bookmark;
	private int parentBookmark = -1;

	/** 新增行，申请新书签 */
	public Row(DataTable table) {
		this.table = table;
		this.data = new Object[table.getMetaData().getColumnCount()];
		this.state = 1;
		this.bookmark = table.applyNewBookMark();
	}

	/** 反序列化用的空行，书签、状态与数据随后读入 */
	public Row(DataTable table, boolean empty) {
		// The flag is not read; state and bookmark stay 0 and no bookmark is taken from the table,
		// so callers must set them.
		this.table = table;
		this.data = new Object[table.getMetaData().getColumnCount()];
	}

	public Row(DataTable table, JSONObject o) throws JSONException {
		this(table, true);
		bookmark = o.getInt("bookmark");
		parentBookmark = o.optInt("parent_bookmark", -1);
		state = o.optInt("state", 0);
		data = readValues(o.getJSONArray("data"));
		if (o.has("original_data")) {
			originalData = readValues(o.getJSONArray("original_data"));
		}
	}

	public Row(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads fields in the order writeExternal writes them; table stays null, a case
		// cloneValues checks for.
		state = in.readInt();
		bookmark = in.readInt();
		parentBookmark = in.readInt();
		data = (Object[]) in.readObject();
		originalData = (Object[]) in.readObject();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(state);
		out.writeInt(bookmark);
		out.writeInt(parentBookmark);
		out.writeObject(data);
		out.writeObject(originalData);
	}

	private Object[] readValues(JSONArray a) throws JSONException {
		DataTableMetaData md = table.getMetaData();
		Object[] values = new Object[md.getColumnCount()];
		// Stops at the shorter of column count and array, so with 5 columns and 3 JSON values,
		// indices 3 and 4 stay null; extra values are ignored.
		for (int i = 0; i < values.length && i < a.length(); i++) {
			values[i] = md.getColumnInfo(i).getDataTypeAction().fromJSON(a.get(i));
		}
		return values;
	}

	private JSONArray writeValues(Object[] values) {
		DataTableMetaData md = table.getMetaData();
		JSONArray a = new JSONArray();
		for (int i = 0; i < values.length; i++) {
			a.put(md.getColumnInfo(i).getDataTypeAction().toJSON(values[i]));
		}
		return a;
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("bookmark", bookmark);
		o.put("parent_bookmark", parentBookmark);
		o.put("state", state);
		o.put("data", writeValues(data));
		// Only rows that have a snapshot write original_data, so a new row reads back with
		// originalData null.
		if (originalData != null) {
			o.put("original_data", writeValues(originalData));
		}
		return o;
	}

	public Row deepClone(DataTable newTable) {
		// Keeps this row's state and bookmarks rather than taking a new bookmark from newTable;
		// values are cloned through this row's table metadata.
		Row r = new Row(newTable, true);
		r.state = state;
		r.bookmark = bookmark;
		r.parentBookmark = parentBookmark;
		r.data = cloneValues(data);
		r.originalData = originalData == null ? null : cloneValues(originalData);
		return r;
	}

	private Object[] cloneValues(Object[] values) {
		if (table == null) { // 由ObjectInput读入的行不知道所属的表
			return values.clone();
		}
		DataTableMetaData md = table.getMetaData();
		Object[] c = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			c[i] = md.getColumnInfo(i).getDataTypeAction().getCloneValue(values[i]);
		}
		return c;
	}

	public Object getObject(int columnIndex) {
		return columnIndex < data.length ? data[columnIndex] : null;
	}

	public Object getObject(String columnKey) {
		return data[table.getMetaData().findColumnIndexByKey(columnKey, true)];
	}

	public void setObject(int columnIndex, Object value) {
		setObject(columnIndex, value, true);
	}

	/**
	 * @param changeState 正常行改值后是否转为修改状态
	 */
	public void setObject(int columnIndex, Object value, boolean changeState) {
		if (columnIndex >= data.length) {
			// Grows to the table's current column count, so the index must still be below that
			// count.
			growTo(table.getMetaData().getColumnCount());
		}
		data[columnIndex] = value;
		// Only a normal row (0) becomes modified (2); new and deleted rows keep their state, and
		// passing false loads a value without marking a change.
		if (changeState && state == 0) {
			state = 2;
		}
	}

	// 行创建后表上新增了列
	private void growTo(int size) {
		// Old values keep their positions and new slots are null; a row with no snapshot still has
		// none afterwards.
		Object[] d = new Object[size];
		System.arraycopy(data, 0, d, 0, data.length);
		data = d;
		if (originalData != null) {
			Object[] o = new Object[size];
			System.arraycopy(originalData, 0, o, 0, originalData.length);
			originalData = o;
		}
	}

	/** 原始值；新增行没有原始值，返回null */
	public Object getOriginalObject(int columnIndex) {
		if (originalData == null || columnIndex >= originalData.length) {
			return null;
		}
		return originalData[columnIndex];
	}

	public Object[] getDataList() {
		return data;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isNew() {
		return state == 1;
	}

	public boolean isDeleted() {
		return state == 3;
	}

	public void setDeleted() {
		state = 3;
	}

	/** 确认当前值：状态回到正常，当前值成为原始值 */
	public void stateUpdate() {
		state = 0;
		resetOriginalData();
	}

	/** 以当前值作为原始值 */
	public void resetOriginalData() {
		// The snapshot is a new array, so later setObject calls on data leave it as it was.
		originalData = cloneValues(data);
	}

	public void removeOriginalData() {
		originalData = null;
	}

	public int getBookmark() {
		return bookmark;
	}

	public int getParentBookmark() {
		return parentBookmark;
	}

	public void setParentBookmark(int parentBookmark) {
		this.parentBookmark = parentBookmark;
	}

	public void appendString(StringBuilder sb) {
		sb.append("<Row bookmark=\"").append(bookmark).append("\" state=\"").append(state).append("\">");
		DataTableMetaData md = table.getMetaData();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			DataTypeAction action = md.getColumnInfo(i).getDataTypeAction();
			sb.append(action.toString(data[i]));
		}
		sb.append("</Row>\n");
	}

	// 反序列化：data、original_data为值数组，其余为属性
	@Override
	public IJSONHandler newHandler(String token) {
		if ("original_data".equals(token)) {
			// Any other token fills data in place; original_data first gets a fresh array of
			// data's current length.
			originalData = new Object[data.length];
			return new RowDataListImpl(table, originalData);
		}
		return new RowDataListImpl(table, data);
	}

	@Override
	public void putAttr(String name, String value) {
		if ("bookmark".equals(name)) {
			// Other names are ignored; a non-numeric value for these three throws
			// NumberFormatException.
			bookmark = Integer.parseInt(value);
		} else if ("parent_bookmark".equals(name)) {
			parentBookmark = Integer.parseInt(value);
		} else if ("state".equals(name)) {
			state = Integer.parseInt(value);
		}
	}

	@Override
	public void endHandler() {
	}

	@Override
	public void endChildHandler(IJSONHandler handler) {
	}
}
