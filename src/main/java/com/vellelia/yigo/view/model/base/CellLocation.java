/*
 * Records where a key sits in a table: one row and column index, growable lists of further rows
 * and columns, and two independent flags. The constructor overwrites key, column and row, so the
 * field defaults ("" and -1) are never seen. The lists start empty and grow only through addRow
 * and addColumn.
 */
package com.vellelia.yigo.view.model.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格所在的位置。
 * 
 * 
 */
public class CellLocation {

	private String key = "";
	private int column = -1;
	private int row = -1;
	
	/**
	 * getRows and getColumns return these live lists, so a caller that adds to a returned list
	 * changes this object; insertion order and duplicates are kept.
	 */
	private List<Integer> rows = null;
	private List<Integer> columns = null;
	
	//标记是否主动展开
	private boolean expand = false;
	/**
	 * A flag separate from expand; both start false and change only through their setters.
	 */
	private boolean areaExpand = false;

	public CellLocation(String key, int column, int row) {
		super();
		this.key = key;
		this.column = column;
		this.row = row;

		this.columns = new ArrayList<Integer>();
		this.rows = new ArrayList<Integer>();
		this.expand = false;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getColumn() {
		return column;
	}
	
	public List<Integer> getColumns(){
        return columns;
    }
	
	public void addColumn(int column){
	    this.columns.add(column);
	}
	
	public List<Integer> getRows(){
	    return rows;
	}
	public void addRow(int row){
	    this.rows.add(row);
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}
	
	public boolean isAreaExpand() {
		return areaExpand;
	}

	public void setAreaExpand(boolean areaExpand) {
		this.areaExpand = areaExpand;
	}

}
