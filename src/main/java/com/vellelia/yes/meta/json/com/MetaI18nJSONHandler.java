/*
 * Writes a set of captions as one flat JSON object whose keys are the language codes and whose
 * values are the captions, and reads such an object back into one item per key.
 */
package com.vellelia.yes.meta.json.com;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18n;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18nItem;
import org.json.JSONObject;

public class MetaI18nJSONHandler extends AbstractJSONHandler<MetaI18n, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaI18n meta, DefaultSerializeContext context) throws Throwable {
		for (MetaI18nItem item : meta) {
			// Each language becomes a key of its own, unlike the lang/caption pair written for a
			// single item.
			JSONHelper.writeToJSON(json, item.getLang(), item.getCaption());
		}
	}

	@Override
	public void fromJSONImpl(MetaI18n meta, JSONObject json) throws Throwable {
		// Items are added in keySet order, which org.json does not tie to the order the keys were
		// written, so the item order may change in a round trip.
		for (String lang : json.keySet()) {
			MetaI18nItem item = new MetaI18nItem();
			item.setLang(lang);
			item.setCaption(json.optString(lang));
			meta.add(item);
		}
	}

	@Override
	public MetaI18n newInstance() {
		return new MetaI18n();
	}
}
