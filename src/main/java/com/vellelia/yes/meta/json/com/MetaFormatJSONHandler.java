/*
 * Copies the single format string of a format object to and from a JSON object under the key
 * formatString.
 */
package com.vellelia.yes.meta.json.com;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.MetaFormat;

import org.json.JSONObject;

public class MetaFormatJSONHandler extends AbstractJSONHandler<MetaFormat, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaFormat meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "formatString", meta.getFormatString());
	}

	@Override
	public void fromJSONImpl(MetaFormat meta, JSONObject json) throws Throwable {
		// When the key is absent, optString gives the empty string rather than null.
		meta.setFormatString(json.optString("formatString"));
	}

	@Override
	public MetaFormat newInstance() {
		return new MetaFormat();
	}
}
