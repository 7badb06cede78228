/*
 * Extends IGrid with the operations a grid implementation exposes: insertion, deletion and
 * visibility of rows by index, column header building, empty row and group appending, page state
 * through PageRange, tree index and level, selection, focus and row expansion indices, checks for
 * grouping, expansion, fixed rows, total rows and cell merge, and access to the grid's handler,
 * filter and view data model.
 */
package com.vellelia.yes.view.base;

import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.view.model.component.grid.GridDataModel;
import com.vellelia.yigo.view.model.component.grid.IGrid;
import com.vellelia.yigo.view.model.component.grid.IGridRow;
import com.vellelia.yigo.view.model.component.grid.IRowBkmk;
import com.vellelia.yigo.view.model.component.grid.PageRange;
import com.vellelia.yigo.view.model.component.grid.filter.IGridFilter;
import com.vellelia.yigo.view.model.component.grid.handler.IGridHandler;

public interface IImplGrid extends IGrid{
	
	/**
	 * Takes the row type, its MetaGridRow, a row bookmark, a target index and a visibility flag,
	 * and returns an int.
	 */
	public int insertRow(int type, MetaGridRow rowMeta, IRowBkmk bkmk, int index, boolean visible) throws Throwable;

	public void buildColumnHeader() throws Throwable;

	public void insertAutoRowAndGroup() throws Throwable;

	public int appendEmptyRow(int rowIndex) throws Throwable;

	public void appendEmptyGroup() throws Throwable;

	
	public GridDataModel getViewDataModel();

	public void initPageInfo() throws Throwable;
	
	public IGridHandler getGridHandler();
	
	public void cleanSelection();
	
	/**
	 * The flag tells whether the first page is loaded.
	 */
	public void load(boolean loadFirstPage) throws Throwable;

	
	public void loadSubDetail() throws Throwable;

	public PageRange getPageRange();
	
	public int getRowIndex(IGridRow gridRow);
	
	public void removeAutoRowAndGroup();

	
	/**
	 * Unlike the building and loading calls, deleteRowAt and setRowVisible declare no checked
	 * exceptions.
	 */
	public void deleteRowAt(int rowIndex);
	
	public void setRowVisible(int rowIndex, boolean visible);

	public boolean hasRowGroup();
	
	public boolean hasColumnExpand();

	public boolean hasRowExpand();
	
	public boolean hasCustomData();
	
	public boolean hasFixRow();

	public boolean hasTotalRow();
	
	public boolean hasCellMerge();
	
	public int getTreeIndex();
	
	public int getTreeLevel();
	
	/**
	 * Only the tree index has a setter here; the tree level can only be read.
	 */
	public void setTreeIndex(int treeIndex);
	
	public boolean hasTree();
	
	public boolean isNewEmptyRow();
	
	public void setNewEmptyRow(boolean b);
	
	/**
	 * Lets the MetaGrid definition be replaced on an existing grid.
	 */
	public void setMetaObject(MetaGrid metaGrid);
	
	public void toFitWidth();
	
	public void toOrgWidth();
	
	public boolean isHideGroup4Editing();

	public void checkSelectState();
	
	public int getPageLoadType();
	
	public int getPageIndicatorCount();
	
	public void setSelectFieldIndex(int value);
	
	public int getSelectFieldIndex();
	
	public void setSingleSelect(boolean singleSelect);
	
	public boolean singleSelect();
	
	public int getRowExpandIndex();
	
	public void setRowExpandIndex(int rowIndex);
	
	public void setFocusRowIndex(int rowIndex);
	
	public void setFocusCell(int rowIndex, int columnIndex);

	public boolean hasSelectField();
	
	public boolean canInsert();
	
	public boolean canDelete();
	
	public boolean canShift();

	public IGridFilter getFilter();
}
