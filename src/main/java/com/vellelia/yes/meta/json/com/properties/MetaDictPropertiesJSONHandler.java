/*
 * Converts dictionary control properties between MetaDictProperties and JSON in both directions.
 * fromJSONImpl copies flat JSON keys into setters and rebuilds the item filter collection through
 * UIJSONHandlerUtil. toJSONImpl writes the same keys back. When the property has no
 * browserFormKey, it takes one from the dictionary's data object, and it adds filter context and a
 * comma-joined dependency list from getDepends. newInstance supplies a fresh empty
 * MetaDictProperties.
 */
package com.vellelia.yes.meta.json.com.properties;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class MetaDictPropertiesJSONHandler extends BasePropertiesJSONHandler<MetaDictProperties> {

	@Override
	public void fromJSONImpl(MetaDictProperties meta, JSONObject json) throws Throwable {
		// The opt getters of org.json return defaults for missing keys: an empty string, false or
		// 0. Any key absent from the JSON therefore overwrites the field with that default instead
		// of leaving it unchanged.
		meta.setItemKey(json.optString("itemKey"));
		meta.setDynamic(json.optBoolean("isDynamic"));
		meta.setCompDict(json.optBoolean("isCompDict"));
		meta.setRoot(json.optString("root"));
		meta.setAllowMultiSelection(json.optBoolean("multiSelect"));
		meta.setRefKey(json.optString("refKey"));
		meta.setIndependent(json.optBoolean("independent"));
		meta.setStateMask(json.optInt("stateMask"));
		meta.setItemKeySource(json.optString("itemKeySource"));
		meta.setItemKeySourceType(json.optInt("itemKeySourceType"));
		meta.setIgnoreRights(json.optBoolean("ignoreRights"));
		meta.setEditable(json.optBoolean("editable"));
		meta.setEditType(json.optInt("editType"));
		meta.setLoadType(json.optInt("loadType"));
		meta.setFormulaText(json.optString("formulaText"));
		meta.setTextField(json.optString("textField"));
		meta.setPromptText(json.optString("promptText"));
		meta.setPromptData(json.optBoolean("promptData"));
		meta.setQueryMatchType(json.optInt("queryMatchType"));
		meta.setEditValue(json.optBoolean("isEditValue"));
		meta.setBrowserFormKey(json.optString("browserFormKey"));

		// Filters are replaced only when an itemFilters object is present. A missing or non-object
		// value leaves the existing filters on meta untouched.
		JSONObject o = json.optJSONObject("itemFilters");
		if (o != null) {
			MetaItemFilterCollection filterCollection = (MetaItemFilterCollection) UIJSONHandlerUtil.unbuild(MetaItemFilterCollection.class, o);
			meta.setFilters(filterCollection);
		}
	}

	@Override
	public void toJSONImpl(JSONObject json, MetaDictProperties meta, DefaultSerializeContext hook, String key)
			throws Throwable {
		JSONHelper.writeToJSON(json, "itemKey", meta.getItemKey());
		JSONHelper.writeToJSON(json, "isDynamic", meta.isDynamic());
		JSONHelper.writeToJSON(json, "isCompDict", meta.isCompDict());
		JSONHelper.writeToJSON(json, "root", meta.getRoot());
		JSONHelper.writeToJSON(json, "multiSelect", meta.isAllowMultiSelection());
		JSONHelper.writeToJSON(json, "refKey", meta.getRefKey());
		JSONHelper.writeToJSON(json, "independent", meta.isIndependent());
		JSONHelper.writeToJSON(json, "stateMask", meta.getStateMask());
		JSONHelper.writeToJSON(json, "itemKeySource", meta.getItemKeySource());
		JSONHelper.writeToJSON(json, "itemKeySourceType", meta.getItemKeySourceType());
		JSONHelper.writeToJSON(json, "ignoreRights", meta.isIgnoreRights());
		JSONHelper.writeToJSON(json, "editable", meta.isEditable());
		JSONHelper.writeToJSON(json, "editType", meta.getEditType());
		JSONHelper.writeToJSON(json, "loadType", meta.getLoadType());
		JSONHelper.writeToJSON(json, "formulaText", meta.getFormulaText());
		JSONHelper.writeToJSON(json, "textField", meta.getTextField());
		JSONHelper.writeToJSON(json, "promptText", meta.getPromptText());
		JSONHelper.writeToJSON(json, "promptData", meta.isPromptData());
		JSONHelper.writeToJSON(json, "queryMatchType", meta.getQueryMatchType());
		JSONHelper.writeToJSON(json, "isEditValue", meta.isEditValue());
		// An explicit browserFormKey on the property wins. Only when it is null is a fallback
		// looked up through the itemKey.
		if (meta.getBrowserFormKey() != null) {
			JSONHelper.writeToJSON(json, "browserFormKey", meta.getBrowserFormKey());
		} else {
			if (StringUtils.isNotEmpty(meta.getItemKey())) {

				IMetaFactory globalInstance = MetaFactory.getGlobalInstance();
				// The global meta factory's data object list is keyed by itemKey. If no profile
				// exists for that key, no browserFormKey is written at all.
				MetaDataObjectProfile metaDataObjectProfile = globalInstance.getDataObjectList().get(meta.getItemKey());
				if (metaDataObjectProfile != null) {
					MetaDataObject dataObject = metaDataObjectProfile.getDataObject();
					// The profile may not hold a loaded data object yet, so the factory is asked
					// to load it by the same key.
					if (dataObject == null) {
						dataObject = globalInstance.getDataObject(meta.getItemKey());
					}
					String browserFormKey = dataObject.getBrowserFormKey();

					// A data object without a browser form key adds nothing, so the JSON key stays
					// absent rather than being written as null.
					if (browserFormKey != null) {
						JSONHelper.writeToJSON(json, "browserFormKey", browserFormKey);
					}
				}
			}
		}
		// Serialized filters are written together with the current form key from the hook and the
		// field key passed in. This keeps the filter JSON tied to the field it belongs to.
		MetaItemFilterCollection filters = meta.getFilters();
		if (filters != null) {
			JSONObject o = UIJSONHandlerUtil.build(filters, hook);
			JSONHelper.writeToJSON(json, "itemFilters", o);
			JSONHelper.writeToJSON(json, "formKey", hook.getFormKey());
			JSONHelper.writeToJSON(json, "fieldKey", key);
		}
		// 依赖属性
		JSONHelper.writeToJSON(json, "dependency", String.join(",", getDepends(meta)));
	}

	/**
	 * 设置依赖属性
	 */
	protected List<String> getDepends(MetaDictProperties meta) {
		// Only the root is treated as a dependency, and only when it is non-null and non-empty.
		// For example, a root of "Parent" yields the dependency string "Parent", and a missing
		// root yields an empty list.
		List<String> depends = new ArrayList<>();
		String root = meta.getRoot();
		if (root != null && !root.isEmpty()) {
			depends.add(root);
		}
		return depends;
	}

	@Override
	public MetaDictProperties newInstance() {
		// Gives the base handler a blank object for fromJSONImpl to populate.
		return new MetaDictProperties();
	}

}
