/*
 * Wrapper around one FormRights that forwards rights changes to it.
 */
package com.vellelia.yigo.mid.rights;

import com.vellelia.yigo.struct.rights.FormRights;

/**
 * 一个表单对当前操作员的权限(字段可见、可用与操作权限)。
 */
public class RightsObject {
	private FormRights formRights;

	/**
	 * Starts from a new FormRights for the form key.
	 */
	public RightsObject(String formKey) {
		this(new FormRights(formKey));
	}

	public RightsObject(FormRights formRights) {
		this.formRights = formRights;
	}

	/**
	 * Forwards to the wrapped FormRights, so the change is seen by anyone who holds that
	 * FormRights.
	 */
	public void setAllOptRights(boolean allOptRights) {
		formRights.setAllOptRights(allOptRights);
	}

	public FormRights getFormRights() {
		return formRights;
	}
}
