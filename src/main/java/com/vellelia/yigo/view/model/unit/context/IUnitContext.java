/*
 * Read access to a grid position (key, row, column) plus a writable type definition key.
 */
package com.vellelia.yigo.view.model.unit.context;

public interface IUnitContext {

	public int getRow();

	public int getColumn();

	public String getGridKey();

	public String getTypeDefKey();
	
	public void setTypeDefKey(String typeDefKey);
	
	public IUnitContext update(String gridKey, int row, int column);

}
