/*
 * Adds tree position to the form record: a parent key, a level and child entries, so entries can
 * nest.
 */
package com.vellelia.yigo.commons.slnbase.service.right.excel.structure;

import java.util.List;

/** An entry (menu node) of the rights catalogue, with its level and its children. */
public class RightsData4Entry extends RightsData4Form {
	private String parentKey;
	/**
	 * A plain int, 0 when never set.
	 */
	private int entryLevel;
	/**
	 * Null until set.
	 */
	private List<RightsData4Entry> childEntries;

	public String getParentKey() {
		return parentKey;
	}

	public void setParentKey(String parentKey) {
		this.parentKey = parentKey;
	}

	public int getEntryLevel() {
		return entryLevel;
	}

	public void setEntryLevel(int entryLevel) {
		this.entryLevel = entryLevel;
	}

	public List<RightsData4Entry> getChildEntries() {
		return childEntries;
	}

	public void setChildEntries(List<RightsData4Entry> childEntries) {
		this.childEntries = childEntries;
	}
}
