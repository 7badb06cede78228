/*
 * Converts a MetaDataBinding to and from client JSON: table and column keys, default value and
 * default formula, value dependency, check rule with its dependency and error text, and the
 * access-control flag. The same nine key names are used in both directions, so the output of
 * toJSONImpl reads back field for field through fromJSONImpl.
 */
package com.vellelia.yes.meta.json.com;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;

import org.json.JSONObject;

public class MetaDataBindingJSONHandler extends AbstractJSONHandler<MetaDataBinding, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaDataBinding meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "tableKey", meta.getTableKey());
		JSONHelper.writeToJSON(json, "columnKey", meta.getColumnKey());
		JSONHelper.writeToJSON(json, "defaultValue", meta.getDefaultValue());
		JSONHelper.writeToJSON(json, "defaultFormulaValue", meta.getDefaultFormulaValue());
		JSONHelper.writeToJSON(json, "valueDependency", meta.getValueDependency());
		JSONHelper.writeToJSON(json, "checkRule", meta.getCheckRule());
		JSONHelper.writeToJSON(json, "checkDependency", meta.getCheckDependency());
		JSONHelper.writeToJSON(json, "errorInfo", meta.getErrorInfo());
		// accessControl is written as a boolean, matching the optBoolean read in fromJSONImpl.
		JSONHelper.writeToJSON(json, "accessControl", meta.isAccessControl());
	}

	@Override
	public void fromJSONImpl(MetaDataBinding meta, JSONObject json) throws Throwable {
		// Each string setter receives "" instead of null when its key is absent, so a binding read
		// from sparse JSON holds empty strings in those fields.
		meta.setTableKey(json.optString("tableKey"));
		meta.setColumnKey(json.optString("columnKey"));
		meta.setDefaultValue(json.optString("defaultValue"));
		meta.setDefaultFormulaValue(json.optString("defaultFormulaValue"));
		meta.setValueDependency(json.optString("valueDependency"));
		meta.setCheckRule(json.optString("checkRule"));
		meta.setCheckDependency(json.optString("checkDependency"));
		meta.setErrorInfo(json.optString("errorInfo"));
		// An absent or non-boolean accessControl value reads as false.
		meta.setAccessControl(json.optBoolean("accessControl"));
	}

	@Override
	public MetaDataBinding newInstance() {
		return new MetaDataBinding();
	}
}
