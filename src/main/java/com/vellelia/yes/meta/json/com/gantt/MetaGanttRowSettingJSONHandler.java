/*
 * Writes the row setting of a Gantt control: its relationships string plus, when present, a nested
 * base shape object. The nested object is built and unbuilt through the shared handler registry
 * rather than by this class.
 */
package com.vellelia.yes.meta.json.com.gantt;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaBaseShape;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttRowSetting;

import org.json.JSONObject;

public class MetaGanttRowSettingJSONHandler extends AbstractJSONHandler<MetaGanttRowSetting, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaGanttRowSetting meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "relationships", meta.getRelationships());
		// A null base shape writes no baseShape key at all, which the reader treats the same as an
		// absent key.
		if (meta.getBaseShape() != null) {
			JSONHelper.writeToJSON(json, "baseShape", UIJSONHandlerUtil.build(meta.getBaseShape(), context));
		}
	}

	@Override
	public void fromJSONImpl(MetaGanttRowSetting meta, JSONObject json) throws Throwable {
		meta.setRelationships(json.optString("relationships"));
		JSONObject o = json.optJSONObject("baseShape");
		if (o != null) {
			// The handler is chosen from the class MetaBaseShape, not from anything in the JSON,
			// so the nested object is always read as that class.
			meta.setBaseShape(UIJSONHandlerUtil.unbuild(MetaBaseShape.class, o));
		}
	}

	@Override
	public MetaGanttRowSetting newInstance() {
		return new MetaGanttRowSetting();
	}
}
