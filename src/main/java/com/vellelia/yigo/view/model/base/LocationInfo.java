/*
 * Carries the grid or list key and the current row and column. The key is fixed at construction,
 * while row and column may change later through their setters.
 */
package com.vellelia.yigo.view.model.base;

/**
 * 公式计算时表格（列表）的位置：行和列，-1 为未定。
 */
public class LocationInfo {
	private String key = "";
	private int row = -1;
	private int column = -1;

	public LocationInfo(String key, int row, int column) {
		this.key = key;
		this.row = row;
		this.column = column;
	}

	public String getKey() {
		return key;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}
}
