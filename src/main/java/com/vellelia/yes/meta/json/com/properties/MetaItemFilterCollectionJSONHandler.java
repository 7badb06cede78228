/*
 * Turns a three-level collection into nested JSON arrays and back: item filters hold filters, and
 * filters hold filter values, with one loop per level on each side. Writing always emits all three
 * arrays, even when they are empty. Reading treats a missing array at any level as empty, so a
 * missing itemFilters key adds nothing to the collection.
 */
package com.vellelia.yes.meta.json.com.properties;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;

import org.json.JSONArray;
import org.json.JSONObject;

/** The item filters of a dictionary: {itemFilters: [{itemKey, typeDefKey, filters: [{type, ..., values: [...]}]}]}. */
public class MetaItemFilterCollectionJSONHandler extends AbstractJSONHandler<MetaItemFilterCollection, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaItemFilterCollection meta, DefaultSerializeContext context) throws Throwable {
		JSONArray itemFilters = new JSONArray();
		// Order is kept at every level, because each array is filled in iteration order and
		// reading adds elements in array order.
		for (MetaItemFilter itemFilter : meta) {
			JSONObject o = new JSONObject();
			JSONHelper.writeToJSON(o, "itemKey", itemFilter.getItemKey());
			JSONHelper.writeToJSON(o, "typeDefKey", itemFilter.getTypeDefKey());
			JSONArray filters = new JSONArray();
			for (MetaFilter filter : itemFilter) {
				JSONObject f = new JSONObject();
				JSONHelper.writeToJSON(f, "type", filter.getType());
				JSONHelper.writeToJSON(f, "op", filter.getOp());
				JSONHelper.writeToJSON(f, "condition", filter.getCondition());
				JSONHelper.writeToJSON(f, "dependency", filter.getDependency());
				JSONArray values = new JSONArray();
				for (MetaFilterValue value : filter) {
					JSONObject v = new JSONObject();
					JSONHelper.writeToJSON(v, "type", value.getType());
					JSONHelper.writeToJSON(v, "fieldKey", value.getFieldKey());
					JSONHelper.writeToJSON(v, "refValueKey", value.getRefValueKey());
					JSONHelper.writeToJSON(v, "paraValue", value.getParaValue());
					JSONHelper.writeToJSON(v, "dataType", value.getDataType());
					values.put(v);
				}
				f.put("values", values);
				filters.put(f);
			}
			o.put("filters", filters);
			itemFilters.put(o);
		}
		json.put("itemFilters", itemFilters);
	}

	@Override
	public void fromJSONImpl(MetaItemFilterCollection meta, JSONObject json) throws Throwable {
		JSONArray itemFilters = json.optJSONArray("itemFilters");
		// The null test sits in each loop condition, so an absent or non-array key skips that
		// level instead of throwing; an element that is not a JSON object does throw, from
		// getJSONObject.
		for (int i = 0; itemFilters != null && i < itemFilters.length(); i++) {
			JSONObject o = itemFilters.getJSONObject(i);
			MetaItemFilter itemFilter = new MetaItemFilter();
			itemFilter.setItemKey(o.optString("itemKey"));
			itemFilter.setTypeDefKey(o.optString("typeDefKey"));
			JSONArray filters = o.optJSONArray("filters");
			for (int j = 0; filters != null && j < filters.length(); j++) {
				JSONObject f = filters.getJSONObject(j);
				MetaFilter filter = new MetaFilter();
				// The integer fields type, op and dataType read as 0 when missing, and the string
				// fields read as empty.
				filter.setType(f.optInt("type"));
				filter.setOp(f.optInt("op"));
				filter.setCondition(f.optString("condition"));
				filter.setDependency(f.optString("dependency"));
				JSONArray values = f.optJSONArray("values");
				for (int k = 0; values != null && k < values.length(); k++) {
					JSONObject v = values.getJSONObject(k);
					MetaFilterValue value = new MetaFilterValue();
					value.setType(v.optInt("type"));
					value.setFieldKey(v.optString("fieldKey"));
					// The JSON field refValueKey goes to setRefValue, matching getRefValueKey on
					// the write side.
					value.setRefValue(v.optString("refValueKey"));
					value.setParaValue(v.optString("paraValue"));
					value.setDataType(v.optInt("dataType"));
					filter.add(value);
				}
				itemFilter.add(filter);
			}
			// Each item filter is added only after all its filters, and each filter only after all
			// its values, so if an inner element fails, the partly built object stays out of the
			// collection; item filters already added remain.
			meta.add(itemFilter);
		}
	}

	@Override
	public MetaItemFilterCollection newInstance() {
		return new MetaItemFilterCollection();
	}
}
