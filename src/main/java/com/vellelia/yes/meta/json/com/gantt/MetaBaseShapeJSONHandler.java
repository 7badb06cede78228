/*
 * Converts a gantt shape's title, start and end times, shape id, type, duration, progress and
 * parent between a MetaBaseShape and a JSON object. toJSONImpl writes these fields, and
 * fromJSONImpl reads them back into the empty object that newInstance supplies.
 */
package com.vellelia.yes.meta.json.com.gantt;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaBaseShape;

import org.json.JSONObject;

public class MetaBaseShapeJSONHandler extends AbstractJSONHandler<MetaBaseShape, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject jo, MetaBaseShape meta, DefaultSerializeContext hook) throws Throwable {
		JSONHelper.writeToJSON(jo, "title", meta.getTitle());
		JSONHelper.writeToJSON(jo, "time", meta.getTime());
		JSONHelper.writeToJSON(jo, "endTime", meta.getEndTime());
		JSONHelper.writeToJSON(jo, "shapeId", meta.getShapeId());
		JSONHelper.writeToJSON(jo, "type", meta.getType());
		JSONHelper.writeToJSON(jo, "duration", meta.getDuration());
		JSONHelper.writeToJSON(jo, "progress", meta.getProgress());
		JSONHelper.writeToJSON(jo, "parent", meta.getParent());
	}

	@Override
	public MetaBaseShape newInstance() {
		return new MetaBaseShape();
	}

	@Override
	public void fromJSONImpl(MetaBaseShape meta, JSONObject jo) throws Throwable {
		// Every field is read with optString, so a key missing from the JSON passes the empty
		// string to its setter rather than null. The read order differs from the write order, but
		// each key name matches.
		meta.setTitle(jo.optString("title"));
		meta.setTime(jo.optString("time"));
		meta.setEndTime(jo.optString("endTime"));
		meta.setShapeId(jo.optString("shapeId"));
		meta.setDuration(jo.optString("duration"));
		meta.setProgress(jo.optString("progress"));
		meta.setType(jo.optString("type"));
		meta.setParent(jo.optString("parent"));
	}

}
