/*
 * Copies a table definition to and from JSON: seven flat table fields plus a columns array with
 * one object of eight fields per column. Reading sets the table fields first and then appends one
 * new column per array element, in array order, to whatever columns the object already holds.
 */
package com.vellelia.yes.meta.json.form;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.ISerializeContext;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaColumn;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaTableJSONHandler extends AbstractJSONHandler<MetaTable, ISerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaTable meta, ISerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "key", meta.getKey());
		JSONHelper.writeToJSON(json, "caption", meta.getCaption());
		JSONHelper.writeToJSON(json, "tableMode", meta.getTableMode());
		JSONHelper.writeToJSON(json, "sourceType", meta.getSourceType());
		JSONHelper.writeToJSON(json, "persist", meta.isPersist());
		JSONHelper.writeToJSON(json, "dbTableName", meta.getDBTableName());
		JSONHelper.writeToJSON(json, "parentKey", meta.getParentKey());
		JSONArray columns = new JSONArray();
		for (MetaColumn column : meta) {
			JSONObject c = new JSONObject();
			JSONHelper.writeToJSON(c, "key", column.getKey());
			JSONHelper.writeToJSON(c, "caption", column.getCaption());
			JSONHelper.writeToJSON(c, "dataType", column.getDataType());
			JSONHelper.writeToJSON(c, "length", column.getLength());
			JSONHelper.writeToJSON(c, "precision", column.getPrecision());
			JSONHelper.writeToJSON(c, "scale", column.getScale());
			JSONHelper.writeToJSON(c, "defaultValue", column.getDefaultValue());
			JSONHelper.writeToJSON(c, "persist", column.isPersist());
			columns.put(c);
		}
		json.put("columns", columns);
	}

	@Override
	public void fromJSONImpl(MetaTable meta, JSONObject json) throws Throwable {
		meta.setKey(json.optString("key"));
		meta.setCaption(json.optString("caption"));
		meta.setTableMode(json.optInt("tableMode"));
		meta.setSourceType(json.optInt("sourceType"));
		// Persist defaults to true when the key is absent, unlike the integer fields, which
		// default to 0. The same holds for each column, so JSON without persist keys yields
		// persisted tables and columns.
		meta.setPersist(json.optBoolean("persist", true));
		meta.setDBTableName(json.optString("dbTableName"));
		meta.setParentKey(json.optString("parentKey"));
		JSONArray columns = json.optJSONArray("columns");
		// The null test in the condition makes a missing columns key read as no columns; an
		// element that is not a JSON object throws from getJSONObject.
		for (int i = 0; columns != null && i < columns.length(); i++) {
			JSONObject c = columns.getJSONObject(i);
			MetaColumn column = new MetaColumn();
			column.setKey(c.optString("key"));
			column.setCaption(c.optString("caption"));
			column.setDataType(c.optInt("dataType"));
			// Length, precision and scale are plain integers, so a missing value reads as 0.
			column.setLength(c.optInt("length"));
			column.setPrecision(c.optInt("precision"));
			column.setScale(c.optInt("scale"));
			column.setDefaultValue(c.optString("defaultValue"));
			column.setPersist(c.optBoolean("persist", true));
			meta.add(column);
		}
	}

	@Override
	public MetaTable newInstance() {
		return new MetaTable();
	}
}
