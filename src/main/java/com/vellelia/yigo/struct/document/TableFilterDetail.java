/*
 * Carries one table's load options and serializes them to and from JSON. getSortStr builds an
 * ORDER BY style list through a caller-supplied column-name mapper. isLimit, getStartRow and
 * getEndRow describe a row window.
 */
package com.vellelia.yigo.struct.document;

import com.vellelia.yigo.common.json.JSONSerializable;
import com.vellelia.yigo.meta.dataobject.MetaTableSource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 载入单据时一个表的过滤：按字段值过滤、排序、分页、只取某行(OID)或不载入。
 */
public class TableFilterDetail implements JSONSerializable {
	/**
	 * -1 means no OID filter; getOID returns it as the boxed Long.
	 */
	private Long OID = -1L;
	private LinkedHashMap<String, Object> fieldValues = new LinkedHashMap<String, Object>();
	// 列key -> 是否升序
	private LinkedHashMap<String, Boolean> sorts = new LinkedHashMap<String, Boolean>();
	/**
	 * startRow and maxRows stay -1 until set, which isLimit treats as no paging.
	 */
	private int startRow = -1;
	private int maxRows = -1;
	private boolean ignoreLoad;
	/**
	 * The source is not written by toJSON or read by fromJSON, so it keeps its value across a JSON
	 * load.
	 */
	private MetaTableSource source;

	public Object getOID() {
		return OID;
	}

	public boolean containFieldValue(String fieldKey) {
		return fieldValues.containsKey(fieldKey);
	}

	public Object getFieldValue(String fieldKey) {
		return fieldValues.get(fieldKey);
	}

	public boolean existSort() {
		return !sorts.isEmpty();
	}

	/**
	 * @param columnName 列key到SQL中列名的转换
	 * @return 形如 "A asc,B desc" 的排序串
	 */
	public String getSortStr(Function<String, String> columnName) {
		// With sorts {A: true, B: false} and an identity mapper the result is "A asc,B desc"; with
		// no sorts it is the empty string.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Boolean> e : sorts.entrySet()) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(columnName.apply(e.getKey())).append(e.getValue() ? " asc" : " desc");
		}
		return sb.toString();
	}

	/** 是否分页 */
	public boolean isLimit() {
		// Both values are needed: startRow 0 with maxRows 20 pages, while maxRows 0 or -1 turns
		// paging off.
		return startRow >= 0 && maxRows > 0;
	}

	public int getStartRow() {
		return startRow;
	}

	public int getMaxRows() {
		return maxRows;
	}

	/** 分页的结束行(不含) */
	public int getEndRow() {
		// startRow 10 with maxRows 20 gives 30. The value only has meaning when isLimit is true;
		// the defaults give -2.
		return startRow + maxRows;
	}

	public boolean isIgnoreLoad() {
		return ignoreLoad;
	}

	public MetaTableSource getSource() {
		return source;
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject o = new JSONObject();
		o.put("OID", OID);
		o.put("fieldValues", new JSONObject(fieldValues));
		JSONArray a = new JSONArray();
		for (Map.Entry<String, Boolean> e : sorts.entrySet()) {
			a.put(new JSONObject().put("key", e.getKey()).put("asc", e.getValue()));
		}
		o.put("sorts", a);
		o.put("startRow", startRow);
		o.put("maxRows", maxRows);
		o.put("ignoreLoad", ignoreLoad);
		return o;
	}

	@Override
	public void fromJSON(JSONObject o) throws Throwable {
		OID = o.optLong("OID", -1L);
		fieldValues.clear();
		JSONObject values = o.optJSONObject("fieldValues");
		if (values != null) {
			for (String key : values.keySet()) {
				// A JSON null is stored as a Java null, so containFieldValue still reports the key
				// while getFieldValue returns null.
				fieldValues.put(key, values.isNull(key) ? null : values.get(key));
			}
		}
		sorts.clear();
		JSONArray a = o.optJSONArray("sorts");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject s = a.getJSONObject(i);
			// Each entry must have "key" (getString throws otherwise), and "asc" defaults to true.
			// A repeated key takes the later direction but keeps its first position.
			sorts.put(s.getString("key"), s.optBoolean("asc", true));
		}
		startRow = o.optInt("startRow", -1);
		maxRows = o.optInt("maxRows", -1);
		ignoreLoad = o.optBoolean("ignoreLoad", false);
	}
}
