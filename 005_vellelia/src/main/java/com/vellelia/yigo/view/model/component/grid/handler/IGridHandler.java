package com.vellelia.yigo.view.model.component.grid.handler;

/**
 * 单元格操作、Grid操作接口
 *
 */
public abstract interface IGridHandler {
	/**
	 * 行操作
	 * @param row
	 * @param optType
	 */
	void rowOpt(int row, int optType, int index, boolean fireEvt) throws Throwable;
	
	/**
	 * 交换序号
	 * @param rowIndex1
	 * @param rowIndex2
	 */
	void exchangeSeq(int rowIndex1, int rowIndex2);

	/**
	 * 重置序号
	 * @param beginIndex
	 */
	void updateSeqFrom(int beginIndex);
	
	/**
	 * 跳转后分页
	 * @param pageIndex
	 */
	void goToPage(int pageIndex) throws Throwable;
	
	/**
	 * 双击单元格点击事件
	 * @param row
	 * @param column
	 * @param caption
	 */
	void cellDblClick(int row, int column, Object caption) throws Throwable;
	
	/**
	 * 单元格状态刷新
	 * @param row
	 * @param column
     */
	void refreshCellBehavior(int row, int column) throws Throwable;

	void selectRow(int startRow, Object bookMark) throws Throwable;

	void selectRange(int startRow, int endRow, int clickByColumn, boolean fireEvt) throws Throwable;

	void selectSingle(int row, int column, boolean fireEvt) throws Throwable;

	void dependedValueChange(String columnKey, String groupKey,
			Object caption) throws Throwable;

	void doPostCellValueChanged(int value, String columnKey, String gridKey,
			Object oldValue) throws Throwable;

}
