/*
 * Declares the grid implementation contract beyond IGrid. It covers row insertion and deletion by
 * index, column headers, adding and removing automatic rows and groups, and paging through page
 * range, load type and indicator count. It also covers selection and focus, width fitting,
 * freezing, filtering, and feature queries for grouping, expansion, trees, fixed and total rows,
 * and cell merging.
 */
package com.vellelia.yes.view.base;

import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.view.model.component.grid.GridDataModel;
import com.vellelia.yigo.view.model.component.grid.IGrid;
import com.vellelia.yigo.view.model.component.grid.IRowBkmk;
import com.vellelia.yigo.view.model.component.grid.PageRange;
import com.vellelia.yigo.view.model.component.grid.filter.IGridFilter;
import com.vellelia.yigo.view.model.component.grid.handler.IGridHandler;

public interface IImplGrid extends IGrid {
	
	int insertRow(int rowIndex, MetaGridRow metaRow,  IRowBkmk bookmark, int expandLevel, boolean inherit) throws Throwable;
	
	void buildColumnHeader() throws Throwable;
	
	void insertAutoRowAndGroup() throws Throwable;
	
	int appendEmptyRow(int gIndex) throws Throwable;
	
	void appendEmptyGroup() throws Throwable;
	
	GridDataModel getViewDataModel();
	
	void initPageInfo() throws Throwable;
	
	IGridHandler getGridHandler();
	
	void resetHideStatus();
	
	void cleanSelection();

	void load(boolean isAppend) throws Throwable;
	
	void loadSubDetail() throws Throwable;
	
	PageRange getPageRange();
	
	/**
	 * Translates a row bookmark string into an int row index, the same kind of index that
	 * insertRow, deleteRowAt, setRowVisible, setFocusRowIndex and refreshIndex take.
	 */
	int getRowIndex(String rowBk);
	
	void removeAutoRowAndGroup() throws Throwable;
	
	void deleteRowAt(int rowIndex) throws Throwable;

	void setRowVisible(int rowIndex, boolean isVisible);
	
	boolean isMultiple();
	
	boolean hasRowGroup();
	
	boolean hasColumnExpand();
	
	boolean hasCellExpand();
	
	boolean hasRowExpand();
	
	boolean hasRowAreaExpand();
	
	boolean hasCustomData();
	
	boolean hasFixRow();
	
	boolean hasTotalRow();
	
	boolean hasFixCellMerge();
	
	boolean hasDetailCellMerge();
	
	int getTreeIndex();
	
	void setTreeIndex(int treeIndex);
	
	int getRowExpandIndex();
	
	void setRowExpandIndex(int rowExpandIndex);
	
	boolean hasTree();
	
	boolean isNewEmptyRow();
	
	void setNewEmptyRow(boolean newEmptyRow);
	
	void setMetaObject(MetaGrid metaGrid);
	
	void toFitWidth();
	
	void toOrgWidth();
	
	boolean isHideGroup4Editing();
	
	void checkSelectState();
	
	int getPageLoadType();
	
	int getPageIndicatorCount();
	
	void setSelectFieldIndex(int selectFieldIndex);
	
	int getSelectFieldIndex();
	
	void setSingleSelect(boolean singleSelect);
	
	boolean singleSelect();
	
	/**
	 * Unlike setFocusCell, this takes a flag saying whether the view should scroll to the focused
	 * row.
	 */
	void setFocusRowIndex(int rIndex, boolean needScroll);
	
	void setFocusCell(int rIndex, int cIndex);
	
	boolean hasSelectField();
	
	boolean canInsert();
	
	boolean canDelete();
	
	boolean canShift();
	
	boolean hasBestWidth();
	
	boolean frozenColumn();
	
	boolean frozenRow();
	
	IGridFilter getFilter();
	
	boolean hasDetailRow();
	
	void refreshIndex(int rowIndex);
}
