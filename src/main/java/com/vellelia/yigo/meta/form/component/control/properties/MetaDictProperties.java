/*
 * Dictionary control properties: item key or keys, selection, editing, loading, prompt and query
 * settings, plus an optional MetaItemFilterCollection child. While reading, the filter collection
 * tag creates and stores the collection, and other tags get null. After loading, calItemKey
 * normalizes itemKey. doPostProcess processes the filters before calling the callback on this
 * object and wraps failures other than MetaException as LOAD_ERROR.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaDictProperties extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "DictProperties";

	private String itemKey = "";
	private boolean dynamic = false;
	private boolean compDict = false;
	private String root = "";
	private boolean allowMultiSelection = false;
	private String refKey = "";
	private boolean independent = false;
	/**
	 * Defaults to 1, unlike the other int codes here, which default to 0.
	 */
	private int stateMask = 1;
	private String itemKeySource = "";
	private int itemKeySourceType = 0;
	private boolean ignoreRights = false;
	/**
	 * Defaults to true, while every other boolean here defaults to false.
	 */
	private boolean editable = true;
	private int editType = 0;
	private int loadType = 0;
	private String formulaText = "";
	private String textField = "";
	private String promptText = "";
	private boolean promptData = false;
	private int queryMatchType = 0;
	private boolean editValue = false;
	/**
	 * Defaults to null rather than "", so callers must handle null.
	 */
	private String browserFormKey = null;
	/**
	 * Null until its tag is read or the setter is called.
	 */
	private MetaItemFilterCollection filters = null;

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

	public boolean isCompDict() {
		return compDict;
	}

	public void setCompDict(boolean compDict) {
		this.compDict = compDict;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public boolean isAllowMultiSelection() {
		return allowMultiSelection;
	}

	public void setAllowMultiSelection(boolean allowMultiSelection) {
		this.allowMultiSelection = allowMultiSelection;
	}

	public String getRefKey() {
		return refKey;
	}

	public void setRefKey(String refKey) {
		this.refKey = refKey;
	}

	public boolean isIndependent() {
		return independent;
	}

	public void setIndependent(boolean independent) {
		this.independent = independent;
	}

	public int getStateMask() {
		return stateMask;
	}

	public void setStateMask(int stateMask) {
		this.stateMask = stateMask;
	}

	public String getItemKeySource() {
		return itemKeySource;
	}

	public void setItemKeySource(String itemKeySource) {
		this.itemKeySource = itemKeySource;
	}

	public int getItemKeySourceType() {
		return itemKeySourceType;
	}

	public void setItemKeySourceType(int itemKeySourceType) {
		this.itemKeySourceType = itemKeySourceType;
	}

	public boolean isIgnoreRights() {
		return ignoreRights;
	}

	public void setIgnoreRights(boolean ignoreRights) {
		this.ignoreRights = ignoreRights;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public int getEditType() {
		return editType;
	}

	public void setEditType(int editType) {
		this.editType = editType;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public String getFormulaText() {
		return formulaText;
	}

	public void setFormulaText(String formulaText) {
		this.formulaText = formulaText;
	}

	public String getTextField() {
		return textField;
	}

	public void setTextField(String textField) {
		this.textField = textField;
	}

	public String getPromptText() {
		return promptText;
	}

	public void setPromptText(String promptText) {
		this.promptText = promptText;
	}

	public boolean isPromptData() {
		return promptData;
	}

	public void setPromptData(boolean promptData) {
		this.promptData = promptData;
	}

	public int getQueryMatchType() {
		return queryMatchType;
	}

	public void setQueryMatchType(int queryMatchType) {
		this.queryMatchType = queryMatchType;
	}

	public boolean isEditValue() {
		return editValue;
	}

	public void setEditValue(boolean editValue) {
		this.editValue = editValue;
	}

	public String getBrowserFormKey() {
		return browserFormKey;
	}

	public void setBrowserFormKey(String browserFormKey) {
		this.browserFormKey = browserFormKey;
	}

	public MetaItemFilterCollection getFilters() {
		return filters;
	}

	public void setFilters(MetaItemFilterCollection filters) {
		this.filters = filters;
	}

	/** Normalizes the dictionary item key(s) once the form is loaded (the project is that of the form). */
	public void calItemKey(String projectKey) {
		// Skips normalizing when setItemKey was given null.
		if (itemKey != null) {
			StringBuilder sb = new StringBuilder();
			// Example: " A, ,B ," splits into " A", " ", "B ", " "; the blank parts are dropped
			// and the others trimmed, giving "A,B".
			for (String k : itemKey.split(",")) {
				if (!k.trim().isEmpty()) {
					// Puts a comma only before parts after the first, so the result never starts
					// or ends with a comma.
					sb.append(sb.length() == 0 ? "" : ",").append(k.trim());
				}
			}
			// An all-blank key such as " , " becomes "". A second call leaves an already
			// normalized key unchanged.
			itemKey = sb.toString();
		}
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, filters);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if (MetaItemFilterCollection.TAG_NAME.equals(tagName)) {
			return filters = new MetaItemFilterCollection();
		}
		return null;
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		// The filters go first, so when the callback runs on this object its filter tree has
		// already been processed.
		if (filters != null) {
			filters.doPostProcess(flag, callback);
		}
		if (callback != null) {
			try {
				callback.call(this);
			} catch (MetaException e) {
				// Rethrows a MetaException unchanged, keeping its own error code.
				throw e;
			} catch (Throwable e) {
				// Any other throwable becomes a LOAD_ERROR, with its message copied and the
				// original kept as the cause.
				throw new MetaException(MetaException.LOAD_ERROR, e.getMessage(), e);
			}
		}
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
		return new MetaDictProperties();
	}
}
