/*
 * Combo box properties: a source type code, an item dependency string, and an optional
 * FormulaItems script child. While reading, the FormulaItems tag creates and stores the script,
 * and other tags get null. getChildMetaObjects exposes only that script. clone delegates to
 * depthClone.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;

import java.util.LinkedList;
import java.util.List;

public class MetaComboBoxProperties extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ComboBoxProperties";

	private int sourceType = 0;
	private String itemsDependency = "";
	/**
	 * Null until the FormulaItems tag is read or the setter is called.
	 */
	private MetaBaseScript formulaItems = null;

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getItemsDependency() {
		return itemsDependency;
	}

	public void setItemsDependency(String itemsDependency) {
		this.itemsDependency = itemsDependency;
	}

	public MetaBaseScript getFormulaItems() {
		return formulaItems;
	}

	public void setFormulaItems(MetaBaseScript formulaItems) {
		this.formulaItems = formulaItems;
	}

	/** The fields the items depend on (ItemsDependency, comma separated). */
	public List<String> getDependedFields() {
		// Recomputed from itemsDependency on every call.
		return splitFields(itemsDependency);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, formulaItems);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if ("FormulaItems".equals(tagName)) {
			// Passes the tag name through, which here always equals "FormulaItems", so the script
			// keeps its tag.
			return formulaItems = new MetaBaseScript(tagName);
		}
		// Any other child tag gets null back.
		return null;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaComboBoxProperties();
	}
}
