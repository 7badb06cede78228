/*
 * Copies a row expansion setting to and from JSON: the key of the dimension column, an integer
 * expand type and a content string.
 */
package com.vellelia.yes.meta.json.com.grid;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.grid.MetaRowExpand;

import org.json.JSONObject;

public class MetaRowExpandJSONHandler extends AbstractJSONHandler<MetaRowExpand, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaRowExpand meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "dimensionColumnKey", meta.getDimensionColumnKey());
		JSONHelper.writeToJSON(json, "expandType", meta.getExpandType());
		JSONHelper.writeToJSON(json, "content", meta.getContent());
	}

	@Override
	public void fromJSONImpl(MetaRowExpand meta, JSONObject json) throws Throwable {
		meta.setDimensionColumnKey(json.optString("dimensionColumnKey"));
		// A missing expand type reads as 0 and missing strings read as empty strings, so a partial
		// object still loads without error.
		meta.setExpandType(json.optInt("expandType"));
		meta.setContent(json.optString("content"));
	}

	@Override
	public MetaRowExpand newInstance() {
		return new MetaRowExpand();
	}
}
