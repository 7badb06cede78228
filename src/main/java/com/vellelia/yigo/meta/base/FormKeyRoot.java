package com.vellelia.yigo.meta.base;

/**
 * A KeyCaptionRoot that belongs to a form (formKey): a report or an Excel template.
 */
public abstract class FormKeyRoot extends KeyCaptionRoot {

	private static final long serialVersionUID = 1L;

	private String formKey = "";

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}
}
