/*
 * Contract for a cell unit type: it creates its data holder and editor, checks and assigns values
 * at grid positions, and clones itself.
 */
package com.vellelia.yigo.view.model.unit;

public interface IUnitBehavior {

	boolean checkAndSet(String gridKey, int row, int column, IUnitData data, Object o) throws Throwable;

	IUnitData newUnitData();

	Object newEditor(String gridKey, int row, int column, IUnitData data);

	IUnitBehavior cloneBehavior();

	void setTypeDefKey(String typeDefKey);

	String getTypeDefKey();
	
	/**检查字符串所对应的值是否合法。*/
	public String checkValid(String str) ;
}
