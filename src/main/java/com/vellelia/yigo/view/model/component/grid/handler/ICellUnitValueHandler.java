/*
 * Callback for a grid cell's new value, flagged by user origin and by changedWhileTally.
 */
package com.vellelia.yigo.view.model.component.grid.handler;

/**
 * 处理单元格的值变化的行为接口
 * 
 * 
 */
public interface ICellUnitValueHandler {
	void changed(int row, int col, Object value, boolean isUserChanged, boolean changedWhileTally)
			throws Throwable;
}
