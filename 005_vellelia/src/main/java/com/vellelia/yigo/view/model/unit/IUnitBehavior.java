/*
 * Contract for a unit behavior: it creates the data holder and editor for a grid cell, sets values
 * after checking them, and copies itself.
 */
package com.vellelia.yigo.view.model.unit;

public interface IUnitBehavior {
	/**
	 * <p>用于行为校验时设置值接口</p>
	 * @return 设置值成功或失败
	 */
	public boolean checkAndSet(String gridKey, int row, int col, IUnitData ud, Object value) throws Throwable;
	
	public IUnitData newUnitData();
	
	public Object newEditor(String gridKey, int row, int col, IUnitData context);
	
	public IUnitBehavior cloneBehavior();
}
