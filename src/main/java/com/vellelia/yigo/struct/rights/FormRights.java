package com.vellelia.yigo.struct.rights;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 操作员(或角色)对一个表单的权限。字段缺省可见、可用，只记录不可见(visibleRights)与
 * 不可用(enableRights)的字段；操作记录有权限的操作key。
 */
public class FormRights {
	private String formKey;
	private boolean allVisibleRights;
	private boolean allEnableRights;
	private boolean allOptRights;
	// 是否未从权限表读到字段设置
	private boolean defStatus = true;
	private LinkedHashSet<String> visibleRights = new LinkedHashSet<String>();
	private LinkedHashSet<String> enableRights = new LinkedHashSet<String>();
	private LinkedHashSet<String> optRights = new LinkedHashSet<String>();

	public FormRights(String formKey) {
		this.formKey = formKey;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setAllVisibleRights(boolean allVisibleRights) {
		this.allVisibleRights = allVisibleRights;
	}

	public boolean hasAllVisibleRights() {
		return allVisibleRights;
	}

	public void setAllEnableRights(boolean allEnableRights) {
		this.allEnableRights = allEnableRights;
	}

	public boolean hasAllEnableRights() {
		return allEnableRights;
	}

	public void setAllOptRights(boolean allOptRights) {
		this.allOptRights = allOptRights;
	}

	public boolean hasAllOptRights() {
		return allOptRights;
	}

	public void setDefStatus(boolean defStatus) {
		this.defStatus = defStatus;
	}

	/** 登记一个不可见字段 */
	public void addVisibleRights(String fieldKey) {
		visibleRights.add(fieldKey);
	}

	/** 登记一个不可用字段 */
	public void addEnableRights(String fieldKey) {
		enableRights.add(fieldKey);
	}

	public void addOptRights(String optKey) {
		optRights.add(optKey);
	}

	public boolean hasVisibleRights(String fieldKey) {
		return allVisibleRights || !visibleRights.contains(fieldKey);
	}

	/** @return 不可见的字段 */
	public Set<String> getVisibleRights() {
		return visibleRights;
	}

	/** @return 不可用的字段 */
	public Set<String> getEnableRights() {
		return enableRights;
	}

	public Set<String> getOptRights() {
		return optRights;
	}
}
