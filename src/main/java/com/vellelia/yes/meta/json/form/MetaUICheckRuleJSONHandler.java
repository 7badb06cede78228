/*
 * Copies a UI check rule's content, error text and string ID to and from JSON.
 */
package com.vellelia.yes.meta.json.form;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.MetaUICheckRule;

import org.json.JSONObject;

public class MetaUICheckRuleJSONHandler extends AbstractJSONHandler<MetaUICheckRule, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaUICheckRule meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "content", meta.getContent());
		// The error text written is whatever the context returns for the arguments "Error", the
		// empty string, the string ID and the stored error info, so the JSON may carry text from
		// the context rather than the rule's own. Reading stores that text as the error info.
		JSONHelper.writeToJSON(json, "errorInfo", context.getString("Error", "", meta.getStringID(), meta.getErrorInfo()));
		JSONHelper.writeToJSON(json, "stringID", meta.getStringID());
	}

	@Override
	public void fromJSONImpl(MetaUICheckRule meta, JSONObject json) throws Throwable {
		meta.setContent(json.optString("content"));
		meta.setErrorInfo(json.optString("errorInfo"));
		meta.setStringID(json.optString("stringID"));
	}

	@Override
	public MetaUICheckRule newInstance() {
		return new MetaUICheckRule();
	}
}
