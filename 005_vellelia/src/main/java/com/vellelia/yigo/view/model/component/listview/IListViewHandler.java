/*
 * Declares the callbacks a list view's handler implements: row operations, clicks and double
 * clicks, row changes, paging, row selection, and producing a row's background color string; every
 * method may throw Throwable.
 */
package com.vellelia.yigo.view.model.component.listview;

public abstract interface IListViewHandler {
	
	/**
	 * Unlike the grid handler's rowOpt, this takes no index argument.
	 */
	void rowOpt(int row, int optType, boolean fireEvt) throws Throwable;
		
	void onClick(int row, String image) throws Throwable;
	
	void rowClick(int row) throws Throwable;

	void rowDblClick(int row) throws Throwable;

	void rowChanged(int row) throws Throwable;
	
	void gotoPage(int page) throws Throwable;

	void selectRow(int row, Object bookMark) throws Throwable;

	void selectRange(int startRow, int endRow, int clickByColumn, boolean fireEvt) throws Throwable;

	void selectSingle(int row, int clickByColumn, boolean fireEvt) throws Throwable;

	String refreshRowBackColor(int row) throws Throwable;
	
}
