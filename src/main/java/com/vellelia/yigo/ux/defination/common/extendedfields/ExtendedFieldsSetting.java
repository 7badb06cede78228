/*
 * Bean for one extra login field: its key, caption, field type and combobox options. All
 * properties are get/set pairs that default to null.
 */
package com.vellelia.yigo.ux.defination.common.extendedfields;

import com.vellelia.yigo.ux.defination.common.extendedfields.def.FieldType;
import com.vellelia.yigo.ux.defination.common.extendedfields.fields.combobox.ComboboxSetting;

/**
 * 登录界面上的一个扩展字段：key 为提交时的参数名，下拉框的选项在 comboboxSetting 中。
 */
public class ExtendedFieldsSetting {
	private String key;
	private String caption;
	private FieldType type;
	/**
	 * Holds the option list used when the field is a combobox; null until set.
	 */
	private ComboboxSetting comboboxSetting;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public FieldType getType() {
		return type;
	}

	public void setType(FieldType type) {
		this.type = type;
	}

	public ComboboxSetting getComboboxSetting() {
		return comboboxSetting;
	}

	public void setComboboxSetting(ComboboxSetting comboboxSetting) {
		this.comboboxSetting = comboboxSetting;
	}
}
