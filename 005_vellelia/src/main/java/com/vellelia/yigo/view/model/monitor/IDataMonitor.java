/*
 * Declares how a value change is reported, either for a whole component or for one grid cell given
 * by row and column. Each kind has a fire method plus separate pre and post hooks, and the monitor
 * also exposes an IUIProcess.
 */
package com.vellelia.yigo.view.model.monitor;

import com.vellelia.yigo.view.model.IUIProcess;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.component.grid.IGrid;

public abstract interface IDataMonitor {
	
	void fireValueChanged(IComponent comp) throws Throwable;
	
	void fireCellValueChanged(IGrid grid, int row, int col) throws Throwable;
	
	void preFireValueChanged(IComponent comp) throws Throwable;
	
	void postFireValueChanged(IComponent comp) throws Throwable;
	
	void preFireCellValueChanged(IGrid grid, int row, int col) throws Throwable;
	
	void postFireCellValueChanged(IGrid grid, int row, int col) throws Throwable;
	
	IUIProcess getUIProcess();

}
