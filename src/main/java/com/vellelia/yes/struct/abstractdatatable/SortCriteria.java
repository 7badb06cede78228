/*
 * Pairs a column key with a direction.
 */
package com.vellelia.yes.struct.abstractdatatable;

/**
 * 一列的排序规则
 */
public class SortCriteria {
	private String columnKey;
	private boolean ascending;

	public SortCriteria(String columnKey, boolean ascending) {
		this.columnKey = columnKey;
		this.ascending = ascending;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public boolean isAscending() {
		return ascending;
	}

	@Override
	public String toString() {
		// Key and direction, as in "Amount desc".
		return columnKey + (ascending ? " asc" : " desc");
	}
}
