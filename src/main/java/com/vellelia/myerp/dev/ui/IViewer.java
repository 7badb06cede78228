/*
 * Screen abstraction that formula and business code use to read and change a bill: header fields,
 * grid cells by field key and row number, row insertion and deletion, plus the environment and
 * document. DocumentViewer implements it over the mid-tier document.
 */
package com.vellelia.myerp.dev.ui;

import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.common.IEnv;

/**
 * 界面（单据画面）：单据头字段和表格单元格按字段键读写。表格行号含表头行，
 * 数据行从 getGridFirstDataRow 到 getGridLastDataRow。
 */
public interface IViewer {
	Object getHeadFieldValue(String key) throws Throwable;

	void setHeadFieldValue(String key, Object value, boolean fireEvent) throws Throwable;

	/** 计算公式，出错时以 errorInfo 提示 */
	Object evaluate(String formula, String errorInfo) throws Throwable;

	IEnv getEnv() throws Throwable;

	IDocument getDocument() throws Throwable;

	int getActiveGrid() throws Throwable;

	int getActiveRow() throws Throwable;

	Object getCellValue(String key, int row) throws Throwable;

	void setCellValue(String key, int row, Object value, boolean fireEvent) throws Throwable;

	int getGridFirstDataRow(int gridIndex) throws Throwable;

	int getGridLastDataRow(int gridIndex) throws Throwable;

	/** 在 row 行后加一行，返回新行的行号 */
	int addNewRow(int gridIndex, int row) throws Throwable;

	/**
	 * row uses the same numbering as getCellValue and addNewRow.
	 */
	void deleteRow(int gridIndex, int row) throws Throwable;

	void showGridData(int gridIndex) throws Throwable;

	Grid getGrid(int gridIndex) throws Throwable;

	/** 界面上的一个表格 */
	interface Grid {
		/**
		 * Adds after row in this grid and returns the new row number.
		 */
		int addNewRow(int row) throws Throwable;

		int getRowCount() throws Throwable;
	}
}
