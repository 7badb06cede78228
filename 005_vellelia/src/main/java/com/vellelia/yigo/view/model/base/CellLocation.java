/*
 * Holds a keyed cell position as a column and row pair plus an expand flag, all changeable through
 * setters.
 */
package com.vellelia.yigo.view.model.base;

public class CellLocation {
	/**
	 * The constructor overwrites the -1 defaults, and expand is not a parameter, so it stays false
	 * until set.
	 */
	public CellLocation(String key, int column, int row) {
		this.key = key;
		this.column  = column;
		this.row = row;
	}

	private String key = "";
	public void setKey(String key) { this.key = key; }
	public String getKey() { return key; }

	private int column = -1;
	public void setColumn(int column) { this.column = column; }
	public int getColumn() { return column; }
	
	private int row = -1;
	public void setRow(int row) { this.row = row; }
	public int getRow() { return row; }

	private boolean expand = false;
	public boolean isExpand() { return expand; }
	public void setExpand(boolean expand) { this.expand = expand; }
}
