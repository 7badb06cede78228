/*
 * Contract of a grid component bound to an IForm and a MetaGrid. It covers row editing (insert,
 * delete, shift, clear), focus and counts, per-column and per-cell state such as visibility,
 * enablement, required and error marks and colors, and reading and writing cell values and
 * captions. Many operations address a column either by index or by key, and rows by index. Most
 * mutating calls declare Throwable, so callers must catch or declare it.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.IComponent;

public interface IGrid extends IComponent {

	public IForm getForm();
	
	public int insertRow(int rowIndex) throws Throwable;
	
	public int insertRow(int rowIndex, boolean emptyGroup) throws Throwable;
	
	public boolean deleteRow(int index) throws Throwable;
	
	public boolean shiftUpRow(int rowIndex) throws Throwable;

	public boolean shiftDownRow(int rowIndex) throws Throwable;
	
	public void clearAllRows(boolean removeEmptyGroup) throws Throwable;
	
	public int getFocusRowIndex();

	public int getFocusColIndex();

	public int getRowCount();

	public int getColumnCount();

	public void setColumnVisible(int colIndex, boolean visible);

	public void setColumnVisible(String key, boolean visible);

	public void setColumnEnable(int colIndex, boolean enable);

	public void setColumnEnable(String key, boolean enable);

	public void setCellEnable(int rowIndex, int colIndex, boolean enable);

	public void setCellEnable(int rowIndex, String key, boolean enable);

	public void setCellRequired(int rowIndex, int colIndex, boolean isRequired);

	public void setCellError(int rowIndex, int colIndex, boolean isError, String errorMsg);

	public void setRowError(int rowIndex, boolean isError, String errorMsg);

	public IGridColumn getGridColumnAt(int colIndex);

	public IGridColumn getGridColumnAt(String key);

	public boolean containsColumn(String key);

	public IGridRow getRowAt(int rowIndex);

	public IGridCell getCellAt(int rowIndex, int colIndex);

	public IGridCell getCellAt(int rowIndex, String key);

	public void setCaptionAt(int rowIndex, int colIndex, String caption);

	/**
	 * The index forms of setValueAt add the doCellValueChanged and force flags one step at a time,
	 * starting from a version with no flags. The key forms always require doCellValueChanged.
	 */
	public void setValueAt(int rowIndex, int colIndex, Object value) throws Throwable;

	public void setValueAt(int rowIndex, int colIndex, Object value, boolean doCellValueChanged) throws Throwable;

	public void setValueAt(int rowIndex, int colIndex, Object value, boolean doCellValueChanged, boolean force) throws Throwable;

	public void setValueAt(int rowIndex, String columnKey, Object value, boolean doCellValueChanged) throws Throwable;

	public void setValueAt(int rowIndex, String columnKey, Object value, boolean doCellValueChanged, boolean force)
			throws Throwable;

	/**
	 * Unlike setValueAt, these calls take an IRowBkmk along with the cell position; IGridCell has
	 * matching addValue and deleteValue methods keyed by IRowBkmk.
	 */
	public void addCellValue(int rowIndex, int colIndex, IRowBkmk iRowBkmk, Object value, boolean doCellValueChanged, boolean flag)
			throws Throwable;

	public void addCellValue(int rowIndex, int colIndex, IRowBkmk rowBkmk, Object value, boolean doCellValueChanged) throws Throwable;

	public void deleteCellValue(int row, int col, IRowBkmk iRowBkmk);

	public Object getValueAt(int rowIndex, int colIndex);

	public Object getValueAt(int rowIndex, String columnKey);

	public String getCaptionAt(int rowIndex, int colIndex);

	public String getCaptionAt(int rowIndex, String columnKey);

	public MetaGrid getOrgMetaObject();

	public MetaGrid getMetaObject();

	public String getTableKey();

	public void setCellForeColor(int rowIndex, int colIndex, String color);

	public void setCellBackColor(int rowIndex, int colIndex, String color);

	public void updateCellDisplay(int rowIndex, int colIndex) throws Throwable;

	public void refreshCellBehavior(int rowIndex, int colIndex) throws Throwable;

	/**
	 * Unlike setValueAt, this takes the column by key and the new value as a String, next to the
	 * old value as an Object.
	 */
	public void doPostCellValueChanged(int rowIndex, String key, String value, Object oldValue) throws Throwable;

	public void setSelectionMode(int mode);

	public int getSelectionMode();
}
