/*
 * The two places a combobox's items can come from; ComboboxSetting starts with ITEMS.
 */
package com.vellelia.yigo.ux.defination.common.extendedfields.def;

public enum ComboboxSourceType {
	ITEMS, 
	CUSTOM
}
