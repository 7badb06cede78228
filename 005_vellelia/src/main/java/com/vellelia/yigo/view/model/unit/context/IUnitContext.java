/*
 * Exposes a grid cell address and a type definition key; update moves the context to another cell
 * and returns it.
 */
package com.vellelia.yigo.view.model.unit.context;

/**
 * 约束类型上下文
 */
public interface IUnitContext {
	public int getRow();
	
	public int getColumn();

	public String getGridKey();
	
	public String getTypeDefKey();

	public IUnitContext update(String gridKey, int row, int col);
}
