/*
 * Root of a CommonDef document: besides a scope and a solution key, it holds up to ten optional
 * sections, from operations and statuses to macros, queries, check rules, field labels and icon
 * sources. Parsing creates a section when createChildMetaObject sees its tag, and
 * getChildMetaObjects lists the sections in a fixed order. clone deep-copies each section that is
 * present, and doPostProcess forwards post-processing to every listed section.
 */
package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaComponentSetting;
import com.vellelia.yigo.meta.common.MetaFieldLabelCollection;
import com.vellelia.yigo.meta.common.MetaMacroCollection;
import com.vellelia.yigo.meta.common.MetaQueryCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSourceCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.meta.dataobject.MetaCheckRuleCollection;
import java.util.LinkedList;

public class MetaCommonDef extends AbstractMetaObject {
	public static final String TAG_NAME = "CommonDef";

	/**
	 * Starts empty and is kept as plain text; this class does not interpret it.
	 */
	private String scope = "";
	private String solutionKey = "";
	/**
	 * Each section field stays null until its element is parsed or a setter fills it, so every
	 * section getter may return null.
	 */
	private MetaOperationCollection operationCollection = null;
	private MetaStatusCollection statusCollection = null;
	private MetaMacroCollection macroCollection = null;
	private MetaQueryCollection queryCollection = null;
	/**
	 * A single settings node rather than a collection; a second ComponentSetting element replaces
	 * the first.
	 */
	private MetaComponentSetting componentSetting = null;
	private MetaSearchBoxProviderCollection searchBoxProviderCollection = null;
	private MetaCheckRuleCollection checkRuleCollection = null;
	private MetaFieldLabelCollection fieldLabelCollection = null;
	private MetaIconFontSourceCollection iconFontSourceCollection = null;
	private MetaIconSourceCollection iconSourceCollection = null;

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getSolutionKey() {
		return solutionKey;
	}

	public void setSolutionKey(String solutionKey) {
		this.solutionKey = solutionKey;
	}

	public MetaOperationCollection getOperationCollection() {
		return operationCollection;
	}

	public void setOperationCollection(MetaOperationCollection operationCollection) {
		this.operationCollection = operationCollection;
	}

	public MetaStatusCollection getStatusCollection() {
		return statusCollection;
	}

	public void setStatusCollection(MetaStatusCollection statusCollection) {
		this.statusCollection = statusCollection;
	}

	public MetaMacroCollection getMacroCollection() {
		return macroCollection;
	}

	public void setMacroCollection(MetaMacroCollection macroCollection) {
		this.macroCollection = macroCollection;
	}

	public MetaQueryCollection getQueryCollection() {
		return queryCollection;
	}

	public void setQueryCollection(MetaQueryCollection queryCollection) {
		this.queryCollection = queryCollection;
	}

	public MetaComponentSetting getComponentSetting() {
		return componentSetting;
	}

	public void setComponentSetting(MetaComponentSetting componentSetting) {
		this.componentSetting = componentSetting;
	}

	public MetaSearchBoxProviderCollection getSearchBoxProviderCollection() {
		return searchBoxProviderCollection;
	}

	public void setSearchBoxProviderCollection(MetaSearchBoxProviderCollection searchBoxProviderCollection) {
		this.searchBoxProviderCollection = searchBoxProviderCollection;
	}

	public MetaCheckRuleCollection getCheckRuleCollection() {
		return checkRuleCollection;
	}

	public void setCheckRuleCollection(MetaCheckRuleCollection checkRuleCollection) {
		this.checkRuleCollection = checkRuleCollection;
	}

	public MetaFieldLabelCollection getFieldLabelCollection() {
		return fieldLabelCollection;
	}

	public void setFieldLabelCollection(MetaFieldLabelCollection fieldLabelCollection) {
		this.fieldLabelCollection = fieldLabelCollection;
	}

	public MetaIconFontSourceCollection getIconFontSourceCollection() {
		return iconFontSourceCollection;
	}

	public void setIconFontSourceCollection(MetaIconFontSourceCollection iconFontSourceCollection) {
		this.iconFontSourceCollection = iconFontSourceCollection;
	}

	public MetaIconSourceCollection getIconSourceCollection() {
		return iconSourceCollection;
	}

	public void setIconSourceCollection(MetaIconSourceCollection iconSourceCollection) {
		this.iconSourceCollection = iconSourceCollection;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// This order is the order in which doPostProcess visits the sections, starting with
		// operations and ending with icon sources.
		addAll(list, operationCollection, statusCollection, macroCollection, queryCollection, componentSetting, searchBoxProviderCollection, checkRuleCollection, fieldLabelCollection, iconFontSourceCollection, iconSourceCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		// The tag texts are literals that match the TAG_NAME constants of the classes defining
		// them, such as MetaMacroCollection and MetaQueryCollection; renaming a constant would not
		// change these checks.
		if ("OperationCollection".equals(tagName)) {
			// Assigning a new object replaces any section read earlier, so if a tag appears twice,
			// only the last element's content is kept.
			operationCollection = new MetaOperationCollection();
			return operationCollection;
		}
		if ("StatusCollection".equals(tagName)) {
			statusCollection = new MetaStatusCollection();
			return statusCollection;
		}
		if ("MacroCollection".equals(tagName)) {
			macroCollection = new MetaMacroCollection();
			return macroCollection;
		}
		if ("QueryCollection".equals(tagName)) {
			queryCollection = new MetaQueryCollection();
			return queryCollection;
		}
		if ("ComponentSetting".equals(tagName)) {
			componentSetting = new MetaComponentSetting();
			return componentSetting;
		}
		if ("SearchBoxProviderCollection".equals(tagName)) {
			searchBoxProviderCollection = new MetaSearchBoxProviderCollection();
			return searchBoxProviderCollection;
		}
		if ("CheckRuleCollection".equals(tagName)) {
			checkRuleCollection = new MetaCheckRuleCollection();
			return checkRuleCollection;
		}
		if ("FieldLabelCollection".equals(tagName)) {
			fieldLabelCollection = new MetaFieldLabelCollection();
			return fieldLabelCollection;
		}
		if ("IconFontSourceCollection".equals(tagName)) {
			iconFontSourceCollection = new MetaIconFontSourceCollection();
			return iconFontSourceCollection;
		}
		if ("IconSourceCollection".equals(tagName)) {
			iconSourceCollection = new MetaIconSourceCollection();
			return iconSourceCollection;
		}
		// Unknown tags return null and leave every field unchanged.
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		// Scope and solution key are strings and are shared as they are; each section is cloned
		// separately, so the copy owns its own tree.
		MetaCommonDef newObject = new MetaCommonDef();
		newObject.setScope(scope);
		newObject.setSolutionKey(solutionKey);
		// Each section is checked for null first, so an absent section stays absent in the copy
		// instead of failing the clone.
		newObject.setOperationCollection(operationCollection == null ? null : (MetaOperationCollection) operationCollection.clone());
		newObject.setStatusCollection(statusCollection == null ? null : (MetaStatusCollection) statusCollection.clone());
		newObject.setMacroCollection(macroCollection == null ? null : (MetaMacroCollection) macroCollection.clone());
		newObject.setQueryCollection(queryCollection == null ? null : (MetaQueryCollection) queryCollection.clone());
		newObject.setComponentSetting(componentSetting == null ? null : (MetaComponentSetting) componentSetting.clone());
		newObject.setSearchBoxProviderCollection(searchBoxProviderCollection == null ? null : (MetaSearchBoxProviderCollection) searchBoxProviderCollection.clone());
		newObject.setCheckRuleCollection(checkRuleCollection == null ? null : (MetaCheckRuleCollection) checkRuleCollection.clone());
		newObject.setFieldLabelCollection(fieldLabelCollection == null ? null : (MetaFieldLabelCollection) fieldLabelCollection.clone());
		newObject.setIconFontSourceCollection(iconFontSourceCollection == null ? null : (MetaIconFontSourceCollection) iconFontSourceCollection.clone());
		newObject.setIconSourceCollection(iconSourceCollection == null ? null : (MetaIconSourceCollection) iconSourceCollection.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCommonDef();
	}

	/** Post-processes the definitions; the callback reads the items of icon font packages. */
	@Override
	public void doPostProcess(int flag, com.vellelia.yes.common.util.Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		// The sections are collected through getChildMetaObjects, so a section left out of that
		// method would never be post-processed.
		LinkedList<Object> list = new LinkedList<Object>();
		getChildMetaObjects(list);
		// Each section receives the same flag and callback, one after another in list order; an
		// exception from one section stops the loop before the later ones run.
		for (Object child : list) {
			((AbstractMetaObject) child).doPostProcess(flag, callback);
		}
	}
}
