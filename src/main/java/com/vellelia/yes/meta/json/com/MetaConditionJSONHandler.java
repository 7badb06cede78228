/*
 * Converts a MetaCondition to and from a client JSON object with the keys tableKey, columnKey,
 * target and sign. fromJSON creates an instance with newInstance and fills it through
 * fromJSONImpl.
 */
package com.vellelia.yes.meta.json.com;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.common.MetaCondition;

import org.json.JSONObject;

public class MetaConditionJSONHandler extends AbstractJSONHandler<MetaCondition, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaCondition meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "tableKey", meta.getTableKey());
		JSONHelper.writeToJSON(json, "columnKey", meta.getColumnKey());
		JSONHelper.writeToJSON(json, "target", meta.getTarget());
		JSONHelper.writeToJSON(json, "sign", meta.getSign());
	}

	@Override
	public void fromJSONImpl(MetaCondition meta, JSONObject json) throws Throwable {
		// Missing string keys give "", a missing sign gives 0 and a missing flag gives false.
		meta.setTableKey(json.optString("tableKey"));
		meta.setColumnKey(json.optString("columnKey"));
		meta.setTarget(json.optString("target"));
		meta.setSign(json.optInt("sign"));
		// useAdvancedQuery is only read: toJSONImpl writes no such key, so JSON produced by this
		// handler sets it to false.
		meta.setUseAdvancedQuery(json.optBoolean("useAdvancedQuery"));
	}

	@Override
	public MetaCondition newInstance() {
		return new MetaCondition();
	}
}
