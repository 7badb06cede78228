/*
 * Holds the lists a process grants a form: operation keys, enabled field keys and visible field
 * keys, each a mutable list callers fill through the getters.
 */
package com.vellelia.yes.bpm.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程给一个表单的权限：可用的操作、可编辑的字段和可见的字段（按标识）。
 */
public class PermInfo {
	private List<String> optList = new ArrayList<String>();

	private List<String> enableList = new ArrayList<String>();

	private List<String> visibleList = new ArrayList<String>();

	public List<String> getOptList() {
		return optList;
	}

	public List<String> getEnableList() {
		return enableList;
	}

	public List<String> getVisibleList() {
		return visibleList;
	}
}
