/*
 * Leaf holding a check list box's attribute values: item source and dependency, group key, global
 * items, prompt, style, edit type, column count, pop animation, caching, CSS class and text
 * display mode. The numeric codes are plain ints whose meanings are not defined here.
 * getDependedFields derives a field list from itemsDependency through splitFields.
 */
package com.vellelia.yigo.meta.form.component.control.properties;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

import java.util.List;

public class MetaCheckListBoxProperties extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "CheckListBoxProperties";

	private String itemsDependency = "";
	private int sourceType = 0;
	private String groupKey = "";
	private String globalItems = "";
	private String promptText = "";
	private int style = 0;
	private int editType = 0;
	/**
	 * Defaults to -1, which sets it apart from any non-negative count that was actually given.
	 */
	private int columnCount = -1;
	private String popAnim = "";
	/**
	 * Boxed Boolean, so null means the attribute was absent, which is distinct from an explicit
	 * true or false.
	 */
	private Boolean cache = null;
	private String cssClass = "";
	private int textShowType = 0;

	public String getItemsDependency() {
		return itemsDependency;
	}

	public void setItemsDependency(String itemsDependency) {
		this.itemsDependency = itemsDependency;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public String getGlobalItems() {
		return globalItems;
	}

	public void setGlobalItems(String globalItems) {
		this.globalItems = globalItems;
	}

	public String getPromptText() {
		return promptText;
	}

	public void setPromptText(String promptText) {
		this.promptText = promptText;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getEditType() {
		return editType;
	}

	public void setEditType(int editType) {
		this.editType = editType;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public String getPopAnim() {
		return popAnim;
	}

	public void setPopAnim(String popAnim) {
		this.popAnim = popAnim;
	}

	public Boolean getCache() {
		return cache;
	}

	public void setCache(Boolean cache) {
		this.cache = cache;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public int getTextShowType() {
		return textShowType;
	}

	public void setTextShowType(int textShowType) {
		this.textShowType = textShowType;
	}

	/** The fields the items depend on (ItemsDependency, comma separated). */
	public List<String> getDependedFields() {
		// Recomputed on every call from the current string, so a later setItemsDependency takes
		// effect at once.
		return splitFields(itemsDependency);
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaCheckListBoxProperties();
	}
}
