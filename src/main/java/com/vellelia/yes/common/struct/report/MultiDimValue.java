/*
 * Holds the ordered dimension nodes that identify one row of a multi-dimension grid and carries
 * them to and from a JSON array of {columnKey, dataType, value} objects. Equality and hashing
 * follow the node list, so two values match only with the same nodes in the same order.
 */
package com.vellelia.yes.common.struct.report;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vellelia.yigo.common.util.TypeConvertor;

/**
 * A multi-dimension value (the dimension values that identify a row of a multi-dimension grid).
 */
public class MultiDimValue implements java.io.Serializable {
	private ArrayList<MultiDimNode> nodes = new ArrayList<MultiDimNode>();

	public void addValue(MultiDimNode node) {
		nodes.add(node);
	}

	public MultiDimNode getValue(int index) {
		return nodes.get(index);
	}

	public int size() {
		return nodes.size();
	}

	public JSONArray toJSONArray() {
		JSONArray array = new JSONArray();
		for (MultiDimNode node : nodes) {
			JSONObject o = new JSONObject();
			o.put("columnKey", node.getColumnKey());
			o.put("dataType", node.getDataType());
			Object v = node.getValue();
			// Dates go out as epoch milliseconds and null as JSONObject.NULL, so every object
			// carries a "value" key that fromJSONArray can test with isNull.
			o.put("value", v instanceof Date ? (Object) ((Date) v).getTime() : (v == null ? JSONObject.NULL : v));
			array.put(o);
		}
		return array;
	}

	public void fromJSONArray(JSONArray array) {
		nodes.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			int dataType = o.getInt("dataType");
			// The stored dataType picks the conversion, so a millisecond number or string can come
			// back as the node's typed value.
			Object v = o.isNull("value") ? null : TypeConvertor.toDataType(dataType, o.get("value"));
			nodes.add(new MultiDimNode(o.getString("columnKey"), dataType, v));
		}
	}

	@Override
	public boolean equals(Object o) {
		// List equality compares nodes pairwise in order, and node equality ignores column-key
		// case and treats 1.50 and 1.5 as equal.
		return o instanceof MultiDimValue && nodes.equals(((MultiDimValue) o).nodes);
	}

	@Override
	public int hashCode() {
		return nodes.hashCode();
	}
}
