/*
 * Contract for turning a grid cell into clipboard text and turning text back into that cell's
 * value.
 */
package com.vellelia.yigo.view.model.component.grid.handler;

import com.vellelia.yigo.view.model.component.grid.IGrid;

public interface IGridCPHandler {
	String copy(IGrid grid, int row, int col) throws Throwable;

	void paste(IGrid grid, int row, int col, String text) throws Throwable;
}
