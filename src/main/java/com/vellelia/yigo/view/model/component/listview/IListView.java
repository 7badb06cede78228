/*
 * Contract for a list view component covering row insertion and deletion, loading, cell values and
 * text by column index or key, column enable and visibility, paging, a select field and the
 * focused row. Each value setter comes as a pair: one with the ele flag and one without it,
 * addressed either by column index or by column key.
 */
package com.vellelia.yigo.view.model.component.listview;

import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.component.grid.PageRange;

public interface IListView extends IComponent {
	/**
	 * Returns an int for the inserted row; the overload below omits createFromList.
	 */
	int insertRow(int index, boolean createFromList) throws Throwable;
	int insertRow(int index) throws Throwable;
	boolean deleteRow(int index) throws Throwable;
	void clearAllRows();
	void load() throws Throwable;
	int getColumnCount();
	int getRowCount();
	
	IListViewRow getRow(int index);
	IListViewColumn getColumn(int index);
	IListViewColumn getColumn(String key);
	IListViewHandler getHandler();
	
	void setValueAt(int row, int col, Object value, boolean ele) throws Throwable;
	Object getValue(int row, int col);
	void setValueAt(int row, String key, Object value, boolean ele) throws Throwable;
	void setValueAt(int row, int col, Object value) throws Throwable;
	void setValueAt(int rowIndex, String key, Object value) throws Throwable;
	Object getValue(int rowIndex, String key);
	void setColumnEnable(String columnKey, boolean enable);
	void setColumnVisible(String columnKey, boolean visible);
	void setColumnEnable(int columnIndex, boolean enable);
	void setColumnVisible(int columnIndex, boolean visible);
	int getFocusRowIndex();
	String getText(int rowIndex, int colIndex);
	String getText(int rowIndex, String key);
	boolean isColumnVisible(String cellKey);
	boolean isColumnEnable(int colIndex);
	
	/**
	 * Paging state is a PageRange, whose index and row count are stored without checks.
	 */
	void setPageRange(PageRange range);
	PageRange getPageRange();
	/**
	 * Takes only a page size, while setPageRange sets the page index and row count together.
	 */
	void initPageInfo(int pageSize);
	
	boolean hasSelectField();
	int getSelectFieldIndex();
	void toFitWidth();
	int getPageLoadType();
	String getTableKey();
	void setTableKey(String tableKey);
	
	void checkSelectState();
}
