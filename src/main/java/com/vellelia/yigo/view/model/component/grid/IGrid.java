/*
 * Contract for a grid on a form. It covers inserting, deleting, moving and clearing rows, and
 * looking up columns, rows and cells by index or key. It also covers reading and writing values
 * and captions, setting enable, required, error and colour state, and recalculating behaviour and
 * dependent values. Rows, columns and cells are returned as IGridRow, IGridColumn and IGridCell.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;

/**
 * 表格的接口，实现有控件的表格、二维界面、表单的多规格明细
 * 
 *
 */
public interface IGrid extends IComponent{
	public IForm getForm();
	
	public int insertRow(int rowIndex) throws Throwable;
	
	/**
	 * Same as the one-argument form, with an isBatch flag; it returns an int index.
	 */
	public int insertRow(int rowIndex, boolean isBatch) throws Throwable;

	public boolean deleteRow(int rowIndex) throws Throwable;
	
	public void clearAllRows() throws Throwable;
	
	/**
	 * Overload that also takes whether the row goes into the delete detail list.
	 */
	public boolean deleteRow(int rowIndex, boolean addToDeleteDetailList) throws Throwable;

	public boolean shiftUpRow(int currentIndex) throws Throwable;

	public boolean shiftDownRow(int currentIndex) throws Throwable;

	// 返回当前行索引值，索引值范围是1~N,注意行索引值是从1开始，而非从0开始，返回-1表示没有行
	public int getFocusRowIndex();

	// 返回当前列索引值，索引值范围是1~N,注意列索引值是从1开始，而非从0开始，返回-1表示没有列
	public int getFocusColIndex();
	
	public int getRowCount();
	
	public int getColumnCount();
	
	/**
	 * Only the index form reports a boolean result; the key form returns nothing.
	 */
	public boolean setColumnVisible(int colIndex, boolean visible);

	public void setColumnVisible(String columnKey, boolean visible);
	
	public void setColumnEnable(int colIndex, boolean enable);
	
	public void setColumnEnable(String columnKey, boolean enable);

	public void setCellEnable(int rowIndex, int colIndex, boolean enable);

	public void setCellEnable(int rowIndex, String columnKey, boolean enable);
	
	public void setCellRequired(int rowIndex, int colIndex, boolean required);
	
	public void setCellError(int rowIndex, int colIndex, boolean isError, String errorMessage);
	
	public void setRowError(int rowIndex, boolean isError, String errorMsg, String extraErrorDetail);
	
	public IGridColumn getGridColumnAt(int colIndex);
	
	public IGridColumn getGridColumnAt(String columnKey);
	
	public boolean containsColumn(String key);

	public IGridRow getRowAt(int rowIndex);
	
	public IGridCell getCellAt(int rowIndex, int colIndex);
	
	public IGridCell getCellAt(int rowIndex, String columnKey);
	
	public void setCaptionAt(int rowIndex, int colIndex, String caption);
	
	/**
	 * The setValueAt overloads add ignoreReadOnly and then refreshRowState flags, and address the
	 * column either by index or by key. Each may throw any Throwable.
	 */
	public boolean setValueAt(int rowIndex, int colIndex, Object value) throws Throwable;
	
	public boolean setValueAt(int rowIndex, int colIndex, Object value, boolean ignoreReadOnly) throws Throwable;
	
	public boolean setValueAt(int rowIndex, int colIndex, Object value, boolean ignoreReadOnly, boolean refreshRowState) throws Throwable;
	
	public boolean setValueAt(int rowIndex, String columnKey, Object value, boolean ignoreReadOnly) throws Throwable;
	
	public boolean setValueAt(int rowIndex, String columnKey, Object value, boolean ignoreReadOnly, boolean refreshRowState) throws Throwable;
	
	/**
	 * Adds or removes a value held under a given row bookmark in the addressed cell, alongside its
	 * plain value.
	 */
	public void addCellValue(int rowIndex, int colIndex, IRowBkmk rowBkmk, Object value, boolean ignoreReadOnly, boolean refreshRowState) throws Throwable;
	
	public void addCellValue(int rowIndex, int colIndex, IRowBkmk rowBkmk,Object value, boolean refreshRowState) throws Throwable;
	
	public void deleteCellValue(int rowIndex, int colIndex, IRowBkmk rowBkmk);
	
	public Object getValueAt(int rowIndex, int colIndex);
	
	public Object getValueAt(int rowIndex, String columnKey);
	
	public String getCaptionAt(int rowIndex, int colIndex);
	
	public String getCaptionAt(int rowIndex, String columnKey);
	
	/**
	 * Two separate MetaGrid getters, one named for the original meta object.
	 */
	public MetaGrid getOrgMetaObject();
	
	public MetaGrid getMetaObject();
	
	public String getTableKey();

	public void setCellForeColor(int rowIndex, int colIndex, String foreColor);
	
	public void setCellBackColor(int rowIndex, int colIndex, String backColor);
	
	public void setRowBackColor(int rowIndex, String backColor);
	
	public void updateProperty(int rowIndex, int colIndex, String propKey) throws Throwable;

	/**
	 * Returns the IUnitBehavior for the behaviour key at the addressed cell.
	 */
	public IUnitBehavior refreshCellBehavior(int rowIndex, int colIndex, String key) throws Throwable;
	
	/**
	 * 引用值单元格发生改变时，重算依赖的字段
	 * 
	 * @param rowIndex 行索引
	 * @param columnKey  字段键值Key
	 * @param depRowObjectKey  依赖的外键对应的RowObjectKey
	 * @param depObjectKey 外键对应的对应的FormKey（空串 :表头; 其他: DtlGrid的TableKey）
	 * @throws Throwable
	 */
	public void dependedCellValueChange(int rowIndex, String columnKey, String depRowObjectKey, Object depObjectKey) throws Throwable;

	/**
	 * Takes and returns an int selection mode code.
	 */
	public void setSelectionMode(int selectionModel);
	
	public int getSelectionMode();
}
