/*
 * Callback for a list cell's value change, without the tally flag the grid cell callback carries.
 */
package com.vellelia.yigo.view.model.component.grid.handler;

public interface IListCellValueHandler {
	void changed(int row, int col, Object value, boolean isUserChanged) throws Throwable;
}
