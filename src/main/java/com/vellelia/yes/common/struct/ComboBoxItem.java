package com.vellelia.yes.common.struct;

/**
 * An item of a combo box, check list box or image list: its value and the caption shown for it.
 */
public class ComboBoxItem {
	private String value;
	private String caption;

	public ComboBoxItem(String value, String caption) {
		this.value = value;
		this.caption = caption;
	}

	public String getValue() {
		return value;
	}

	public String getCaption() {
		return caption;
	}
}
