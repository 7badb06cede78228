/*
 * Carries a dictionary filter as plain fields, filled by setters or by fromJSON. fromJSON resets
 * every field, using empty strings and -1 for missing keys, then refills the value and data-type
 * lists in array order. getFilterValues returns the live list, not a copy.
 */
package com.vellelia.yes.tools.dic.filter;

import com.vellelia.yigo.tools.dict.IItemFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字典过滤条件的基础：过滤定义的位置(表单、字段、字典、序号)与过滤的参数值及其数据类型。
 * 客户端把它以JSON传给中间层(fromJSON)。
 */
public class BaseItemFilter implements IItemFilter {
	/**
	 * The string keys start empty rather than null, so a key that is never set reads as "".
	 */
	protected String itemKey = "";
	protected String formKey = "";
	protected String fieldKey = "";
	protected String sourceKey = "";
	protected String typeDefKey = "";
	protected int filterIndex = -1;
	protected List<Object> values = new ArrayList<Object>();
	protected List<Integer> dataTypes = new ArrayList<Integer>();

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	public String getTypeDefKey() {
		return typeDefKey;
	}

	public void setTypeDefKey(String typeDefKey) {
		this.typeDefKey = typeDefKey;
	}

	public int getFilterIndex() {
		return filterIndex;
	}

	public void setFilterIndex(int filterIndex) {
		this.filterIndex = filterIndex;
	}

	public List<Object> getFilterValues() {
		return values;
	}

	public void fromJSON(JSONObject json) {
		itemKey = json.optString("itemKey", "");
		formKey = json.optString("formKey", "");
		fieldKey = json.optString("fieldKey", "");
		sourceKey = json.optString("sourceKey", "");
		typeDefKey = json.optString("typeDefKey", "");
		filterIndex = json.optInt("filterIndex", -1);
		// Clearing first makes a repeated fromJSON replace earlier values instead of appending to
		// them.
		values.clear();
		dataTypes.clear();
		JSONArray array = json.optJSONArray("values");
		for (int i = 0; array != null && i < array.length(); i++) {
			// JSON null is stored as Java null rather than JSONObject.NULL; other elements are
			// kept as org.json returns them.
			values.add(array.isNull(i) ? null : array.get(i));
		}
		array = json.optJSONArray("dataTypes");
		for (int i = 0; array != null && i < array.length(); i++) {
			// optInt gives 0 for an element that is not a number, so the list has exactly one
			// entry per array element.
			dataTypes.add(array.optInt(i));
		}
	}
}
