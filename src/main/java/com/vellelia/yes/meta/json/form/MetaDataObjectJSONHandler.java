/*
 * Converts a MetaDataObject to and from JSON. fromJSONImpl fills an existing object from scalar
 * JSON fields, then rebuilds its tables and relation through UIJSONHandlerUtil. toJSONImpl writes
 * the same fields plus nested tables and relation, and passes every caption through the
 * ISerializeContext so the context chooses the text emitted. newInstance supplies a fresh, empty
 * MetaDataObject.
 */
package com.vellelia.yes.meta.json.form;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.ISerializeContext;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaRelation;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaDataObjectJSONHandler extends
		AbstractJSONHandler<MetaDataObject, ISerializeContext> {

	@Override
	public void fromJSONImpl(MetaDataObject object, JSONObject json)
			throws Throwable {
		// org.json's opt getters return "" for missing strings, 0 for ints and false for booleans,
		// so an absent key overwrites the field with that default rather than leaving it
		// unchanged.
		object.setKey(json.optString("key"));
		object.setCaption(json.optString("caption"));
		object.setPrimaryType(json.optInt("primaryType"));
		object.setSecondaryType(json.optInt("secondaryType"));
		// Only "primaryTableKey" is read back, although toJSONImpl also writes the same value
		// under "mainTableKey".
		object.setMainTableKey(json.optString("primaryTableKey"));
		object.setDisplayColumns(json.optString("displayFields"));
		object.setQueryColumns(json.optString("queryFields"));
		object.setDropviewColumns(json.optString("dropviewFields"));
		object.setNoPrefix(json.optString("noPrefix"));
		object.setCustomNoPrefix(json.optString("customNoPrefix"));
		object.setZeroPrefix(json.optInt("zeroPrefix"));
		object.setMigrationUpdateStrategy(json.optInt("migrationUpdateStrategy"));
		object.setRelateObjectKey(json.optString("relateObjectKey"));
		object.setVersion(json.optInt("version"));
		object.setProjectKey(json.optString("projectKey"));
		object.setMaintainSchema(json.optBoolean("maintainSchema"));
		object.setExtend(json.optString("extend"));
		object.setBrowserFormKey(json.optString("browserFormKey"));
		object.setQueryFormKey(json.optString("queryFormKey"));
		// Without a "tables" array, the table collection and main table are left as they were.
		JSONArray jsonTables = json.optJSONArray("tables");
		if (jsonTables != null) {
			MetaTableCollection metaTables = new MetaTableCollection();
			List<MetaTable> list = UIJSONHandlerUtil.unbuild(MetaTable.class,
					jsonTables);
			metaTables.addAll(list);
			object.setTableCollection(metaTables);
			// The main table is resolved by key from the new collection, so this has to follow
			// both setMainTableKey above and addAll.
			object.setMainTable(metaTables.get(object.getMainTableKey()));
		}

		JSONObject jsonRelation = json.optJSONObject("relation");
		if (jsonRelation != null) {
			MetaRelation metaRelation = UIJSONHandlerUtil.unbuild(
					MetaRelation.class, jsonRelation);
			object.setRelation(metaRelation);
		}
	}

	@Override
	public void toJSONImpl(JSONObject json, MetaDataObject meta,
			ISerializeContext hook) throws Throwable {
		JSONHelper.writeToJSON(json, "key", meta.getKey());
		// The context receives the object key and the stored caption and returns the caption text
		// to emit.
		JSONHelper.writeToJSON(json, "caption",
				hook.getDataObjectString(meta.getKey(), meta.getCaption()));
		JSONHelper.writeToJSON(json, "primaryType", meta.getPrimaryType());
		JSONHelper.writeToJSON(json, "secondaryType", meta.getSecondaryType());
		JSONHelper.writeToJSON(json, "primaryTableKey", meta.getMainTableKey());
		// The same key is written under two names; fromJSONImpl consumes only "primaryTableKey".
		JSONHelper.writeToJSON(json, "mainTableKey", meta.getMainTableKey());
		JSONHelper.writeToJSON(json, "displayFields",
				meta.getDisplayColumnsStr());
		JSONHelper.writeToJSON(json, "queryFields", meta.getQueryColumnsStr());
		JSONHelper.writeToJSON(json, "dropviewFields",
				meta.getDropviewColumnsStr());
		JSONHelper.writeToJSON(json, "noPrefix", meta.getNoPrefix());
		JSONHelper.writeToJSON(json, "customNoPrefix", meta.getCustomNoPrefix());
		JSONHelper.writeToJSON(json, "zeroPrefix", meta.getZeroPrefix());
		JSONHelper.writeToJSON(json, "migrationUpdateStrategy",
				meta.getMigrationUpdateStrategy());
		JSONHelper.writeToJSON(json, "relateObjectKey",
				meta.getRelateObjectKey());
		JSONHelper.writeToJSON(json, "version", meta.getVersion());
		JSONHelper.writeToJSON(json, "projectKey", meta.getProjectKey());
		JSONHelper.writeToJSON(json, "maintainSchema",
				meta.isMaintainSchema());
		JSONHelper.writeToJSON(json, "browserFormKey",meta.getBrowserFormKey());
		JSONHelper.writeToJSON(json, "queryFormKey",meta.getQueryFormKey());

		MetaTableCollection metaTables = meta.getTableCollection();
		if (metaTables != null) {
			JSONArray tables = new JSONArray();
			for (MetaTable metaTable : metaTables) {
				String tableKey = metaTable.getKey();
				JSONObject table = UIJSONHandlerUtil.build(metaTable, hook);
				// This assumes UIJSONHandlerUtil.build emits a "columns" array for every table,
				// because its length is read without a null check.
				JSONArray columns = table.optJSONArray("columns");
				int size = columns.length();

				for (int i = 0; i < size; i++) {
					JSONObject column = columns.optJSONObject(i);
					String columnKey = column.getString("key");
					// The MetaColumn is looked up by the key found in the JSON so that its stored
					// caption can be passed to the context.
					MetaColumn metaColumn = metaTable.get(columnKey);

					// Column captions are requested by data object key, table key and column key,
					// which replaces the caption that build wrote into the column.
					String caption = hook.getDataObjectString(meta.getKey(),
							tableKey, columnKey, metaColumn.getCaption());
					JSONHelper.writeToJSON(column, "caption", caption);
				}

				tables.put(table);
			}

			// A non-null but empty collection still writes an empty "tables" array.
			json.put("tables", tables);
		}

		MetaRelation relation = meta.getRelation();
		if (relation != null) {
			JSONObject jsonRelation = UIJSONHandlerUtil.build(
					relation, hook);

			// The relation is written only when one is set, which matches fromJSONImpl skipping a
			// missing "relation".
			json.put("relation", jsonRelation);
		}
	}

	@Override
	public MetaDataObject newInstance() {
		return new MetaDataObject();
	}

}
