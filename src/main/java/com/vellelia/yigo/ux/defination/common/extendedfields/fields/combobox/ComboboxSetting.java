/*
 * Holds one combobox's configuration: a source type, an item list and a class name. They are plain
 * getters and setters with no checks between them.
 */
package com.vellelia.yigo.ux.defination.common.extendedfields.fields.combobox;

import com.vellelia.yigo.ux.defination.common.extendedfields.def.ComboboxSourceType;

import java.util.ArrayList;
import java.util.List;

public class ComboboxSetting {
    private String implClassName;
    /**
     * Starts as an empty list, so getItems is non-null until setItems is given null. The getter
     * returns the live list, so callers can add to it in place.
     */
    private List<ComboboxItem> items = new ArrayList<ComboboxItem>();
    /**
     * Stays ITEMS unless setSourceType is called.
     */
    private ComboboxSourceType sourceType = ComboboxSourceType.ITEMS;
    
	public String getImplClassName() {
		return implClassName;
	}
	public void setImplClassName(String implClassName) {
		this.implClassName = implClassName;
	}
	public List<ComboboxItem> getItems() {
		return items;
	}
	public void setItems(List<ComboboxItem> items) {
		this.items = items;
	}
	public ComboboxSourceType getSourceType() {
		return sourceType;
	}
	public void setSourceType(ComboboxSourceType sourceType) {
		this.sourceType = sourceType;
	}
}
