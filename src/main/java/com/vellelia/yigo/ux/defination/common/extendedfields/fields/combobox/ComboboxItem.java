/*
 * Bean pairing an option's submitted value with the caption shown for it; both are null until set.
 */
package com.vellelia.yigo.ux.defination.common.extendedfields.fields.combobox;

/**
 * 下拉框的一项。
 */
public class ComboboxItem {
	private String value;
	private String caption;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
