/*
 * Serializes a gantt table as its table key, a columnInfo array of columns and an optional
 * rowSetting object, handing each column and the row setting to their own handlers through
 * UIJSONHandlerUtil. Reading and writing mirror each other, and each nested part is handled only
 * when it is present. A table with no columns or no row setting is therefore written without those
 * keys, and reading such JSON leaves those properties unset.
 */
package com.vellelia.yes.meta.json.com.gantt;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttColumn;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttColumnCollection;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttRowSetting;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttTable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaGanttTableJSONHandler extends AbstractJSONHandler<MetaGanttTable, DefaultSerializeContext> {

	@Override
	public void fromJSONImpl(MetaGanttTable meta, JSONObject jo) throws Throwable {
		meta.setTableKey(jo.optString("tableKey"));
		JSONArray items = jo.optJSONArray("columnInfo");
		if (items != null) {
			// A fresh collection is built and the unbuilt columns are inserted at index 0, which
			// keeps the JSON array order. When columnInfo is absent, setColumnCollection is never
			// called.
			MetaGanttColumnCollection columnCollection = new MetaGanttColumnCollection();
			List<MetaGanttColumn> ganttColumns = UIJSONHandlerUtil.unbuild(MetaGanttColumn.class, items);
			columnCollection.addAll(0, ganttColumns);
			meta.setColumnCollection(columnCollection);
		}
		JSONObject rowSettingObject = jo.optJSONObject("rowSetting");
		if (rowSettingObject != null) {
			MetaGanttRowSetting rowSetting = UIJSONHandlerUtil.unbuild(MetaGanttRowSetting.class, rowSettingObject);
			meta.setRowSetting(rowSetting);
		}
	}

	@Override
	public void toJSONImpl(JSONObject jo, MetaGanttTable meta, DefaultSerializeContext hook) throws Throwable {
		JSONHelper.writeToJSON(jo, "tableKey", meta.getTableKey());
		MetaGanttColumnCollection columnCollection = meta.getColumnCollection();
		if (columnCollection != null) {
			// Columns are written as a plain array with no keys, which matches the array that
			// fromJSONImpl reads.
			JSONArray jsonColumns = UIJSONHandlerUtil.buildNoKeyCollection(hook, columnCollection);
			JSONHelper.writeToJSON(jo, "columnInfo", jsonColumns);
		}

		MetaGanttRowSetting rowSetting = meta.getRowSetting();
		if (rowSetting != null) {
			JSONObject rowObject = UIJSONHandlerUtil.build(rowSetting, hook);
			JSONHelper.writeToJSON(jo, "rowSetting", rowObject);
		}
	}

	@Override
	public MetaGanttTable newInstance() {
		return new MetaGanttTable();
	}


}
