/*
 * Carries one rights save request as a plain getter/setter bean with no checks: an operator id, a
 * role id, an entry-level right, and lists of form and dictionary rights.
 */
package com.vellelia.yigo.commons.slnbase.service.right.struct;

import java.util.List;

public class RightSaveVO {
	/**
	 * The ids are boxed Long, and every field starts null until its setter runs, so readers must
	 * handle absent values.
	 */
	private Long operatorId;
	private Long roleId;
	private EntryRight entryRight;
	private List<FormRight> formRights;
	private List<DictRight> dictRights;

	public EntryRight getEntryRight() {
		return entryRight;
	}

	public void setEntryRight(EntryRight entryRight) {
		this.entryRight = entryRight;
	}

	public List<FormRight> getFormRights() {
		return formRights;
	}

	public void setFormRights(List<FormRight> formRights) {
		this.formRights = formRights;
	}

	public List<DictRight> getDictRights() {
		return dictRights;
	}

	public void setDictRights(List<DictRight> dictRights) {
		this.dictRights = dictRights;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

}
