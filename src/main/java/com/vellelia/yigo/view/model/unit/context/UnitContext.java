/*
 * Mutable holder for a grid key, row and column, which default to null, -1 and -1, plus a type
 * definition key that defaults to an empty string. update overwrites all three position fields
 * together and returns this, so calls can be chained.
 */
package com.vellelia.yigo.view.model.unit.context;

public class UnitContext implements IUnitContext {

	/**
	 * One shared static instance; because the class is mutable, update or setTypeDefKey on it is
	 * seen by every holder of this reference.
	 */
	public static final IUnitContext EMPTYCONTEXT = new UnitContext();
	private int column = -1;
	private int row = -1;
	private String gridKey = null;
	private String typeDefKey = "";
	
	public UnitContext() {
		
	}
	
	public UnitContext(String gridKey, int row, int column) {
		this.gridKey = gridKey;
		this.row = row;
		this.column = column;
	}
	
	public IUnitContext update(String gridKey, int row, int column) {
		this.gridKey = gridKey;
		this.row = row;
		this.column = column;
		return this;
	}
	
	@Override
	public int getRow() {
		return row;
	}

	@Override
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
	
	@Override
	public void setTypeDefKey(String typeDefKey) {
		this.typeDefKey = typeDefKey;
	}
}
