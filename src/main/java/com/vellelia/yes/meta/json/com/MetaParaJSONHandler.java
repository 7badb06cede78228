/*
 * Copies the key, caption, value and type of a parameter to and from a flat JSON object with
 * fields of the same names.
 */
package com.vellelia.yes.meta.json.com;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.common.MetaPara;

import org.json.JSONObject;

public class MetaParaJSONHandler extends AbstractJSONHandler<MetaPara, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaPara meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "key", meta.getKey());
		JSONHelper.writeToJSON(json, "caption", meta.getCaption());
		JSONHelper.writeToJSON(json, "value", meta.getValue());
		JSONHelper.writeToJSON(json, "type", meta.getType());
	}

	@Override
	public void fromJSONImpl(MetaPara meta, JSONObject json) throws Throwable {
		meta.setKey(json.optString("key"));
		meta.setCaption(json.optString("caption"));
		meta.setValue(json.optString("value"));
		// The type is an integer: a missing or non-numeric type is read as 0 by optInt, while the
		// three string fields fall back to the empty string.
		meta.setType(json.optInt("type"));
	}

	@Override
	public MetaPara newInstance() {
		return new MetaPara();
	}
}
