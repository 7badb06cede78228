/*
 * Maps a gantt column's key, caption, column key, numeric column type and tree flag to and from
 * JSON, using the same key names in both directions.
 */
package com.vellelia.yes.meta.json.com.gantt;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttColumn;

import org.json.JSONObject;

public class MetaGanttColumnJSONHandler extends AbstractJSONHandler<MetaGanttColumn, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject jo, MetaGanttColumn meta, DefaultSerializeContext hook) throws Throwable {
		JSONHelper.writeToJSON(jo, "key", meta.getKey());
		JSONHelper.writeToJSON(jo, "caption", meta.getCaption());
		JSONHelper.writeToJSON(jo, "columnKey", meta.getColumnKey());
		JSONHelper.writeToJSON(jo, "columnType", meta.getColumnType());
		JSONHelper.writeToJSON(jo, "tree", meta.isTree());
	}

	@Override
	public void fromJSONImpl(MetaGanttColumn meta, JSONObject jo) throws Throwable {
		meta.setKey(jo.optString("key"));
		meta.setCaption(jo.optString("caption"));
		meta.setColumnKey(jo.optString("columnKey"));
		// Missing keys fall back to the org.json defaults: columnType becomes 0, tree becomes
		// false, and the string fields become empty strings.
		meta.setColumnType(jo.optInt("columnType"));
		meta.setTree(jo.optBoolean("tree"));
	}
	
	@Override
	public MetaGanttColumn newInstance(){
		return new MetaGanttColumn();
	}

}
