/*
 * Holds the definition of a grid component: its column collection, its row collection, an optional
 * row-delete script and a set of paging, editing, selection and layout options. When the
 * definition is read, createChildMetaObject turns the GridColumnCollection, GridRowCollection and
 * OnRowDelete child tags into the matching fields and leaves every other tag to MetaComponent.
 * getChildMetaObjects hands those same three children on after the ones MetaComponent reports. The
 * remaining members only store and return option values, with no checks on what is set.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.form.component.MetaComponent;

import java.util.LinkedList;

/** A grid: its columns, its rows (of cells) and the grid options. */
public class MetaGrid extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Grid";

	/**
	 * Both collections stay null until their tags are read or a setter is called, so callers of
	 * the getters must allow for null.
	 */
	private MetaGridColumnCollection columnCollection = null;
	private MetaGridRowCollection rowCollection = null;
	/**
	 * Paging defaults are 50 rows per page and 5 page indicators.
	 */
	private int pageRowCount = 50;
	private int pageIndicatorCount = 5;
	private String rowRange = "";
	private String newEmptyRow = "true";
	private boolean showRowHead = true;
	private boolean hideGroup4Editing = false;
	private int pageLoadType = 0;
	/**
	 * These options are boxed Booleans that start as null, a third state besides true and false; a
	 * caller that reads one into a boolean must check for null first, or unboxing throws
	 * NullPointerException.
	 */
	private Boolean zoom = null;
	private Boolean custom = null;
	private Boolean sortable = null;
	private Boolean export = null;
	private Boolean defaultFitWidth = null;
	private Boolean showTotalRowCount = null;
	private boolean bestWidth = true;
	private String editRowFormKey = "";
	private int selectMode = 0;
	private boolean serialSeq = false;
	private boolean serialRowNum = false;
	private boolean endEditByNav = false;
	private String option = "";
	private String gridDefaultSortField = "";
	private Boolean locate = null;
	private String disabledOption = "";
	/**
	 * Script built from the OnRowDelete child tag; null when the definition has none.
	 */
	private MetaBaseScript onRowDelete = null;

	public MetaGridColumnCollection getColumnCollection() {
		return columnCollection;
	}

	public void setColumnCollection(MetaGridColumnCollection columnCollection) {
		this.columnCollection = columnCollection;
	}

	public MetaGridRowCollection getRowCollection() {
		return rowCollection;
	}

	public void setRowCollection(MetaGridRowCollection rowCollection) {
		this.rowCollection = rowCollection;
	}

	public int getPageRowCount() {
		return pageRowCount;
	}

	public void setPageRowCount(int pageRowCount) {
		this.pageRowCount = pageRowCount;
	}

	public int getPageIndicatorCount() {
		return pageIndicatorCount;
	}

	public void setPageIndicatorCount(int pageIndicatorCount) {
		this.pageIndicatorCount = pageIndicatorCount;
	}

	public String getRowRange() {
		return rowRange;
	}

	public void setRowRange(String rowRange) {
		this.rowRange = rowRange;
	}

	public String getNewEmptyRow() {
		return newEmptyRow;
	}

	public void setNewEmptyRow(String newEmptyRow) {
		this.newEmptyRow = newEmptyRow;
	}

	public boolean isShowRowHead() {
		return showRowHead;
	}

	public void setShowRowHead(boolean showRowHead) {
		this.showRowHead = showRowHead;
	}

	public boolean isHideGroup4Editing() {
		return hideGroup4Editing;
	}

	public void setHideGroup4Editing(boolean hideGroup4Editing) {
		this.hideGroup4Editing = hideGroup4Editing;
	}

	public int getPageLoadType() {
		return pageLoadType;
	}

	public void setPageLoadType(int pageLoadType) {
		this.pageLoadType = pageLoadType;
	}

	public Boolean getZoom() {
		return zoom;
	}

	public void setZoom(Boolean zoom) {
		this.zoom = zoom;
	}

	public Boolean getCustom() {
		return custom;
	}

	public void setCustom(Boolean custom) {
		this.custom = custom;
	}

	public Boolean getSortable() {
		return sortable;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}

	public Boolean getExport() {
		return export;
	}

	public void setExport(Boolean export) {
		this.export = export;
	}

	public Boolean getDefaultFitWidth() {
		return defaultFitWidth;
	}

	public void setDefaultFitWidth(Boolean defaultFitWidth) {
		this.defaultFitWidth = defaultFitWidth;
	}

	/**
	 * Despite its is prefix this returns the boxed value, which is null until set.
	 */
	public Boolean isShowTotalRowCount() {
		return showTotalRowCount;
	}

	public void setShowTotalRowCount(Boolean showTotalRowCount) {
		this.showTotalRowCount = showTotalRowCount;
	}

	public boolean getBestWidth() {
		return bestWidth;
	}

	public void setBestWidth(boolean bestWidth) {
		this.bestWidth = bestWidth;
	}

	public String getEditRowFormKey() {
		return editRowFormKey;
	}

	public void setEditRowFormKey(String editRowFormKey) {
		this.editRowFormKey = editRowFormKey;
	}

	public int getSelectMode() {
		return selectMode;
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	public boolean isSerialSeq() {
		return serialSeq;
	}

	public void setSerialSeq(boolean serialSeq) {
		this.serialSeq = serialSeq;
	}

	public boolean isSerialRowNum() {
		return serialRowNum;
	}

	public void setSerialRowNum(boolean serialRowNum) {
		this.serialRowNum = serialRowNum;
	}

	public boolean isEndEditByNav() {
		return endEditByNav;
	}

	public void setEndEditByNav(boolean endEditByNav) {
		this.endEditByNav = endEditByNav;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getGridDefaultSortField() {
		return gridDefaultSortField;
	}

	public void setGridDefaultSortField(String gridDefaultSortField) {
		this.gridDefaultSortField = gridDefaultSortField;
	}

	public Boolean getLocate() {
		return locate;
	}

	public void setLocate(Boolean locate) {
		this.locate = locate;
	}

	public String getDisabledOption() {
		return disabledOption;
	}

	public void setDisabledOption(String disabledOption) {
		this.disabledOption = disabledOption;
	}

	public MetaBaseScript getOnRowDelete() {
		return onRowDelete;
	}

	public void setOnRowDelete(MetaBaseScript onRowDelete) {
		this.onRowDelete = onRowDelete;
	}

	/**
	 * Editing permissions default to allowed and all three freezing options default to off.
	 */
	private boolean canInsert = true;
	private boolean canDelete = true;
	private boolean canShift = true;
	private boolean frozenRow = false;
	private boolean frozenColumn = false;
	private boolean frozenRowColumn = false;

	public boolean canInsert() {
		return canInsert;
	}

	public void setCanInsert(boolean canInsert) {
		this.canInsert = canInsert;
	}

	public boolean canDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public boolean canShift() {
		return canShift;
	}

	public void setCanShift(boolean canShift) {
		this.canShift = canShift;
	}

	/**
	 * Reads frozenRow: the getter has a can prefix while its setter is setFrozenRow, and the other
	 * two frozen options follow the same naming.
	 */
	public boolean canFrozenRow() {
		return frozenRow;
	}

	public void setFrozenRow(boolean frozenRow) {
		this.frozenRow = frozenRow;
	}

	public boolean canFrozenColumn() {
		return frozenColumn;
	}

	public void setFrozenColumn(boolean frozenColumn) {
		this.frozenColumn = frozenColumn;
	}

	public boolean canFrozenRowColumn() {
		return frozenRowColumn;
	}

	public void setFrozenRowColumn(boolean frozenRowColumn) {
		this.frozenRowColumn = frozenRowColumn;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * MetaComponent's children come first, then columns, rows and the delete script, in that
	 * order; the three fields may still be null when they are passed to the inherited addAll.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		super.getChildMetaObjects(list);
		addAll(list, columnCollection, rowCollection, onRowDelete);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		// Each recognised tag creates a fresh object, stores it in its field and returns it in one
		// assignment, so a second tag of the same name replaces the first; for example, two
		// GridRowCollection tags leave only the second in rowCollection.
		if (MetaGridColumnCollection.TAG_NAME.equals(tagName)) {
			return columnCollection = new MetaGridColumnCollection();
		} else if (MetaGridRowCollection.TAG_NAME.equals(tagName)) {
			return rowCollection = new MetaGridRowCollection();
		} else if ("OnRowDelete".equals(tagName)) {
			return onRowDelete = new MetaBaseScript(tagName);
		}
		// Any other tag is handled by MetaComponent.
		return super.createChildMetaObject(env, doc, node, tagName, flag, runType);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGrid();
	}
}
