/*
 * Writes a relation as a layers array that holds one object per layer with only the layer's item
 * key, and reads that array back into new layers in the same order.
 */
package com.vellelia.yes.meta.json.form;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.ISerializeContext;
import com.vellelia.yigo.meta.dataobject.MetaRelation;
import com.vellelia.yigo.meta.dataobject.MetaLayer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaRelationJSONHandler extends AbstractJSONHandler<MetaRelation, ISerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaRelation meta, ISerializeContext context) throws Throwable {
		JSONArray layers = new JSONArray();
		for (MetaLayer layer : meta) {
			layers.put(new JSONObject().put("itemKey", layer.getItemKey()));
		}
		json.put("layers", layers);
	}

	@Override
	public void fromJSONImpl(MetaRelation meta, JSONObject json) throws Throwable {
		JSONArray layers = json.optJSONArray("layers");
		// A missing layers key adds nothing. Each element must be a JSON object or getJSONObject
		// throws, and a missing itemKey gives the empty string.
		for (int i = 0; layers != null && i < layers.length(); i++) {
			MetaLayer layer = new MetaLayer();
			layer.setItemKey(layers.getJSONObject(i).optString("itemKey"));
			meta.add(layer);
		}
	}

	@Override
	public MetaRelation newInstance() {
		return new MetaRelation();
	}
}
