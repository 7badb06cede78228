/*
 * Mutable cell address. update overwrites the grid key, row and column in place and returns this,
 * so one instance can be reused for cell after cell.
 */
package com.vellelia.yigo.view.model.unit.context;

public class UnitContext implements IUnitContext {
	/**
	 * Shared default built by the private constructor, so its row and column are -1 and its grid
	 * key is null.
	 */
	public static final IUnitContext EMPTYCONTEXT = new UnitContext();
	private int column = -1;
	private int row = -1;
	private String gridKey = null;
	/**
	 * Neither constructor nor update touches this; only setTypeDefKey changes it from the empty
	 * string.
	 */
	private String typeDefKey = "";

	private UnitContext(){
		
	}
	
	public UnitContext(String gridKey, int row, int col) {
		super();
		this.gridKey = gridKey;
		this.row = row;
		this.column = col;
	}

	public IUnitContext update(String gridKey, int row, int col){
		this.gridKey = gridKey;
		this.row = row;
		this.column = col;
		return this;
	}
	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public String getGridKey() {
		return gridKey;
	}

	@Override
	public String getTypeDefKey() {
		return typeDefKey;
	}

	public void setTypeDefKey(String typeDefKey) {
		this.typeDefKey = typeDefKey;
	}
}
