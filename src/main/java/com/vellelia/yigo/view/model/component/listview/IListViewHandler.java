/*
 * Event callbacks from a list view: row operations, clicks, changes, paging, selection, and
 * computing a row's back color.
 */
package com.vellelia.yigo.view.model.component.listview;

public interface IListViewHandler {
	void rowOpt(int rowCount, int opt, boolean isSubDtl) throws Throwable;
	void onClick(int row, String key) throws Throwable;
	void rowClick(int row) throws Throwable;
	void rowDblClick(int row) throws Throwable;
	void rowChanged(int row, int col) throws Throwable;
	void gotoPage(int gotoPage) throws Throwable;
	void selectRow(int row, Object value) throws Throwable;

	void selectRange(int fromRow, int fromCol, int endRow, boolean isShiftDown)  throws Throwable;
	void selectSingle(int selectFlag, int selectCol, boolean isShiftDown)  throws Throwable;

	/**
	 * Returns the row's color as a string, the same type IListViewRow keeps for its back color.
	 */
	String refreshRowBackColor(int row) throws Throwable;
}
