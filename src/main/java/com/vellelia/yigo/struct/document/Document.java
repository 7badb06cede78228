/*
 * Holds a document's tables by table key in insertion order, along with its OID, version IDs, a
 * state code, shadow tables and free-form expand data. toJSON writes the scalar fields, the tables
 * under "table_list" and any non-empty expand data. fromJSON clears the tables and expand data,
 * then lets JSONHandlerReader call putAttr for the scalar attributes and newHandler for
 * "table_list", and finally moves each table to its first row. reSetIDValue copies OID, VERID and
 * DVERID back from the first row of the main table or of a given table.
 */
package com.vellelia.yigo.struct.document;

import com.vellelia.yes.struct.datatable.json.DataTableListImpl;
import com.vellelia.yes.struct.document.IJSONHandler;
import com.vellelia.yes.struct.document.JSONHandlerReader;
import com.vellelia.yigo.common.json.JSONSerializable;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单据：按数据对象组织的一组DataTable(按表key)，带OID、版本与状态。
 * 状态(getDocumentType)：0 正常，1 新增，2 修改，3 删除。
 */
public class Document implements JSONSerializable, IJSONHandler {
	private MetaDataObject metaDataObject;
	private long OID;
	private int VERID;
	private int DVERID;
	private int state;
	private LinkedHashMap<String, DataTable> tables = new LinkedHashMap<String, DataTable>();
	private HashMap<String, DataTable> shadowTables = new HashMap<String, DataTable>();
	private HashMap<String, Object> expandData = new HashMap<String, Object>();

	/**
	 * @param OID 小于等于0表示尚未分配OID的新单据
	 */
	public Document(MetaDataObject metaDataObject, long OID) {
		this.metaDataObject = metaDataObject;
		this.OID = OID;
		// A positive OID marks an existing document (state 0), and any other value marks a new one
		// (state 1); for example, OID 0 or -1 gives isNew() true.
		this.state = OID > 0 ? 0 : 1;
	}

	public MetaDataObject getMetaDataObject() {
		return metaDataObject;
	}

	public long getOID() {
		return OID;
	}

	public void setOID(long OID) {
		this.OID = OID;
	}

	public int getVERID() {
		return VERID;
	}

	public int getDocumentType() {
		return state;
	}

	public boolean isNew() {
		return state == 1;
	}

	public boolean isModified() {
		return state == 2;
	}

	public void setNew() {
		state = 1;
	}

	public DataTable get(String tableKey) {
		return tables.get(tableKey);
	}

	/** @return 按加入顺序的第index个表，越界时为null */
	public DataTable get(int index) {
		// An out-of-range index returns null instead of throwing. The loop walks the values up to
		// the index because a LinkedHashMap has no positional access.
		if (index < 0 || index >= tables.size()) {
			return null;
		}
		int i = 0;
		for (DataTable table : tables.values()) {
			if (i++ == index) {
				return table;
			}
		}
		return null;
	}

	public void add(String tableKey, DataTable table) {
		// A key that is already present has its table replaced, and the key keeps its original
		// position in the iteration order.
		tables.put(tableKey, table);
	}

	public DataTable remove(String tableKey) {
		return tables.remove(tableKey);
	}

	public void clear() {
		// Expand data and the OID, version and state fields are left as they are.
		tables.clear();
		shadowTables.clear();
	}

	public DataTable getShadowTable(String tableKey) {
		return shadowTables.get(tableKey);
	}

	public void clearAllShadow() {
		shadowTables.clear();
	}

	public Object getExpandData(String key) {
		return expandData.get(key);
	}

	public void putExpandData(String key, Object value) {
		expandData.put(key, value);
	}

	/** 从主表第一行取OID、VERID、DVERID */
	public void reSetIDValue() {
		// Without metadata the main table key is unknown, so the IDs stay unchanged.
		if (metaDataObject == null) {
			return;
		}
		DataTable main = tables.get(metaDataObject.getMainTableKey());
		if (main != null) {
			reSetIDValue(main);
		}
	}

	/** 从表的第一行取OID、VERID、DVERID(列名不分大小写) */
	public void reSetIDValue(DataTable table) {
		// A null or empty table leaves the current IDs untouched.
		if (table == null || table.size() == 0) {
			return;
		}
		int n = table.getMetaData().getColumnCount();
		for (int i = 0; i < n; i++) {
			String key = table.getMetaData().getColumnInfo(i).getColumnKey();
			Object value = table.getObject(0, i);
			// Null cells are skipped so that an empty ID column does not overwrite a value that is
			// already set.
			if (value == null) {
				continue;
			}
			if ("OID".equalsIgnoreCase(key)) {
				OID = TypeConvertor.toLong(value);
			} else if ("VERID".equalsIgnoreCase(key)) {
				VERID = TypeConvertor.toInteger(value);
			} else if ("DVERID".equalsIgnoreCase(key)) {
				DVERID = TypeConvertor.toInteger(value);
			}
		}
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject o = new JSONObject();
		o.put("oid", OID);
		o.put("verid", VERID);
		o.put("dverid", DVERID);
		o.put("state", state);
		if (metaDataObject != null) {
			// object_key is written only when metadata is present.
			o.put("object_key", metaDataObject.getKey());
		}
		JSONArray list = new JSONArray();
		for (DataTable table : tables.values()) {
			list.put(table.toJSON());
		}
		o.put("table_list", list);
		// expand_data is omitted when empty, and fromJSON treats a missing entry as empty.
		if (!expandData.isEmpty()) {
			o.put("expand_data", new JSONObject(expandData));
		}
		return o;
	}

	/**
	 * 表经由各自的JSON处理器(DataTableListImpl、DataTable、Row...)读入。
	 */
	@Override
	public void fromJSON(JSONObject o) throws Throwable {
		// Clearing first, including the shadow tables, keeps tables from earlier content from
		// surviving the load. OID, versions and state keep their old values unless the JSON
		// supplies them.
		clear();
		expandData.clear();
		JSONObject expand = o.optJSONObject("expand_data");
		if (expand != null) {
			// toMap turns nested JSON objects and arrays into Maps and Lists.
			expandData.putAll(expand.toMap());
		}
		JSONHandlerReader.read(this, o);
		// each table on its first row, as DataTable.fromJSON leaves it
		tables.values().forEach(DataTable::first);
	}

	@Override
	public IJSONHandler newHandler(String token) {
		// Only "table_list" gets a child handler; other tokens return null.
		if ("table_list".equals(token)) {
			return new DataTableListImpl(this);
		}
		return null;
	}

	@Override
	public void putAttr(String name, String value) {
		// Values arrive as strings and are parsed, so non-numeric text throws
		// NumberFormatException. Unknown names are ignored.
		if ("oid".equals(name)) {
			OID = Long.parseLong(value);
		} else if ("verid".equals(name)) {
			VERID = Integer.parseInt(value);
		} else if ("dverid".equals(name)) {
			DVERID = Integer.parseInt(value);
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
