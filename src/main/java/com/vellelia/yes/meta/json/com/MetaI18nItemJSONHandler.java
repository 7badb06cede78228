/*
 * Maps one translated caption to and from JSON as two fields, lang and caption; newInstance builds
 * the empty object and fromJSONImpl fills it.
 */
package com.vellelia.yes.meta.json.com;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18nItem;

import org.json.JSONObject;

public class MetaI18nItemJSONHandler extends AbstractJSONHandler<MetaI18nItem, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaI18nItem meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "lang", meta.getLang());
		JSONHelper.writeToJSON(json, "caption", meta.getCaption());
	}

	@Override
	public void fromJSONImpl(MetaI18nItem meta, JSONObject json) throws Throwable {
		// An absent key is read as the empty string by optString, so an item read from partial
		// JSON still gets non-null values.
		meta.setLang(json.optString("lang"));
		meta.setCaption(json.optString("caption"));
	}

	@Override
	public MetaI18nItem newInstance() {
		return new MetaI18nItem();
	}
}
