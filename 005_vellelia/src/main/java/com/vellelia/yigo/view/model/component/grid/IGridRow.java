/*
 * Contract of one grid row: a key, meta object and cells reached by index or key, an IRowBkmk
 * link, group level and row type, and empty-group and error state. It also has tree structure
 * through parent, children, leaf flag, tree level and expand state, plus background color and
 * visibility.
 */
package com.vellelia.yigo.view.model.component.grid;

import java.util.List;

public interface IGridRow {

	public String getKey();

	public void setKey(String rowKey);

	public void setMetaObject(Object metaObject);

	public Object getMetaObject();

	public IGridCell getCellAt(int colIndex);

	public IGridCell getCellAt(String key);

	public int getCellCount();

	/**
	 * The IRowBkmk stored here has its own getRowType, separate from the int kept through
	 * setRowType.
	 */
	public void setBookmark(IRowBkmk rowBkmk);

	public IRowBkmk getBookmark();

	public boolean isInEmptyGroup();

	public boolean isEmptyRow();

	public void setRowGroupLevel(int level);

	public int getRowGroupLevel();

	public void setRowType(int type);

	public int getRowType();

	public void setInEmptyGroup(boolean isEmptyGroup);

	public void setRecycleMode(int type);

	public void setError(boolean isError, String errorMsg);

	public boolean isError();

	public String getErrorMsg();

	public void setParent(IGridRow parent);

	public void addRow(IGridRow row);

	public List<? extends IGridRow> getChildren();

	public void setLeaf(boolean isLeaf);

	public boolean isLeaf();

	public int getTreeLevel();

	public void setTreeLevel(int level);

	public IGridRow getParent();

	public boolean isExpand();

	public void setExpand(boolean isExpand);

	public void setBackColor(String backColor);

	public String getBackColor();

	public boolean isVisible();

	public void setVisible(boolean isVisible);
}
