/*
 * Declares the hooks through which component and grid cell value changes are reported, each with a
 * before and an after variant, plus access to the UI process and a variant refresh. Every hook and
 * refreshVariant may throw any Throwable to its caller.
 */
package com.vellelia.yigo.view.model.monitor;

import com.vellelia.yigo.view.model.IUIProcess;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.component.grid.IGrid;

/**
 * 数据监测，数据改变通过它进行。
 * */
public abstract interface IDataMonitor{
	/**值改变后的自定义处理*/
	public abstract void fireValueChanged(IComponent component)  throws Throwable ;
	
	/**格子值改变后的自定义处理 */
	public abstract void fireCellValueChanged(IGrid activeGrid, int row, int cellKey)  throws Throwable ;
	
	/**值改变前的自定义处理*/
	public abstract void preFireValueChanged(IComponent component)  throws Throwable ;
	
	/**
	 * Whole-component counterpart of postFireCellValueChanged; like the other hooks it can throw
	 * any Throwable.
	 */
	public abstract void postFireValueChanged(IComponent component)  throws Throwable;

	/**格子值改变前的自定义处理 */
	public abstract void preFireCellValueChanged(IGrid activeGrid, int row, int cellKey) throws Throwable ;
	
	/**格子值改变后的自定义处理 */
	public abstract void postFireCellValueChanged(IGrid activeGrid, int row, int cellKey) throws Throwable ;
	
	/**
	 * Unlike every other member, this declares no Throwable, so callers need no exception handling
	 * here.
	 */
	public abstract IUIProcess getUIProcess();
	
	/**
	 * 刷新Variant。
	 */
	public abstract void refreshVariant(boolean defaultRefreshVariant) throws Throwable; 
}
