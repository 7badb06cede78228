/*
 * Callbacks a grid makes for adding and removing rows, sequence numbers, paging, double-clicks,
 * behavior refresh, selection and changes to dependent values; most may throw Throwable.
 */
package com.vellelia.yigo.view.model.component.grid.handler;

import com.vellelia.yigo.view.model.unit.IUnitBehavior;

public interface IGridHandler {
	// 增删行
	void rowOpt(int row, int opt, int lastRow, boolean isSubDtl) throws Throwable;

	// 交换顺序号
	void exchangeSeq(int row1, int row2);

	// 调整序号
	void updateSeqFrom(int startRow);

	// 翻页
	void goToPage(int pageNo, boolean refreshOld) throws Throwable;

	// 单元格双击
	void cellDblClick(int row, int col, Object value) throws Throwable;

	/**
	 * Takes the cell's previous filter text and returns a unit behavior for that cell.
	 */
	IUnitBehavior refreshCellBehavior(int row, int col, String oldFilter) throws Throwable;

	void selectRow(int row, Object value) throws Throwable;

	/**
	 * The range is given by start row and column plus an end row only; no end column is passed.
	 */
	void selectRange(int startRow, int startCol, int endRow, boolean isShiftDown) throws Throwable;

	void selectSingle(int row, int col, boolean isShiftDown) throws Throwable;

	void dependedValueChange(String parentKey, String cellKey, Object value) throws Throwable;

	/**
	 * Unlike dependedValueChange, this variant ties the change to one row and also passes a source
	 * key.
	 */
	void dependedCellValueChange(int row, String sourceKey, String cellKey, Object value) throws Throwable;
}
