/*
 * Collects the items and advanced items a query form submits and round-trips them through JSON.
 * toJSON writes formKey, items and highItems; fromJSON clears both lists and rebuilds them,
 * reading highItems as CompConditionItem. The transed flag is neither written nor read, so a
 * deserialized object keeps whatever flag it already had.
 */
package com.vellelia.yigo.struct.condition;

import com.vellelia.yigo.common.json.JSONSerializable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询界面提交的条件：条件项与高级条件项，及条件所在的表单。
 */
public class ConditionParas implements JSONSerializable {
	private String conditionFormKey;
	/**
	 * Grows through add or fromJSON; get and size use positions in add order.
	 */
	private ArrayList<ConditionItem> items = new ArrayList<ConditionItem>();
	/**
	 * Filled only by fromJSON, since no method adds to it directly.
	 */
	private ArrayList<CompConditionItem> highItems = new ArrayList<CompConditionItem>();
	// 条件项是否已按条件定义展开到各目标表
	private boolean transed;

	public String getConditionFormKey() {
		return conditionFormKey;
	}

	public int size() {
		return items.size();
	}

	public ConditionItem get(int index) {
		return items.get(index);
	}

	public void add(ConditionItem item) {
		items.add(item);
	}

	public int getHighItemsSize() {
		return highItems.size();
	}

	public ConditionItem getHighItem(int index) {
		return highItems.get(index);
	}

	public boolean isTransed() {
		return transed;
	}

	public void setTransed(boolean transed) {
		this.transed = transed;
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject o = new JSONObject();
		o.put("formKey", conditionFormKey);
		JSONArray a = new JSONArray();
		for (ConditionItem item : items) {
			a.put(item.toJSON());
		}
		o.put("items", a);
		JSONArray h = new JSONArray();
		for (CompConditionItem item : highItems) {
			h.put(item.toJSON());
		}
		o.put("highItems", h);
		return o;
	}

	@Override
	public void fromJSON(JSONObject o) throws Throwable {
		conditionFormKey = o.optString("formKey", null);
		// Clearing first makes fromJSON replace rather than append, so calling it twice does not
		// duplicate items.
		items.clear();
		highItems.clear();
		JSONArray a = o.optJSONArray("items");
		// A missing or non-array items key yields no items; the null check sits in the loop
		// condition.
		for (int i = 0; a != null && i < a.length(); i++) {
			ConditionItem item = new ConditionItem();
			// getJSONObject throws JSONException when an element is not a JSON object.
			item.fromJSON(a.getJSONObject(i));
			items.add(item);
		}
		JSONArray h = o.optJSONArray("highItems");
		for (int i = 0; h != null && i < h.length(); i++) {
			CompConditionItem item = new CompConditionItem();
			item.fromJSON(h.getJSONObject(i));
			highItems.add(item);
		}
	}
}
