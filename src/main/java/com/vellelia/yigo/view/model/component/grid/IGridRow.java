/*
 * Contract for one grid row: key and ID, meta object and cells by index. It also carries row
 * bookmark, row type and group level with group value, plus error and colour state. Tree links
 * cover parent, child IDs, leaf, level and expand state.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;

import java.util.List;

/**
 * 表格的行接口，不同类型的表格里对应的行有不同的特性，业务层的数据是通过UnitData向界面层提供
 * 
 *
 */
public interface IGridRow {
	
	public String getKey();
	
	public void setKey(String key);
	
	public void setID(String value);
	
	public String getID();
	
	public void setMetaObject(Object value);
	
	public Object getMetaObject();
	
	public IGridCell getCellAt(int index);
	
	public int getCellCount();
	
	/**
	 * Links the row to the IRowBkmk that locates it; row types follow the codes in IRowBkmk.
	 */
	public void setRowBkmk(IRowBkmk rowBkmk);
	
	public IRowBkmk getRowBkmk();
	
	public boolean isInEmptyGroup();
	
	public boolean isEmptyRow();
	
	public void setRowGroupLevel(int groupLevel);
	
	public int getRowGroupLevel();
	
	public void setRowType(int rowType);
	
	public int getRowType();
	
	public void setInEmptyGroup(boolean inEmptyGroup);
	
	public void setRecycleMode(int recycleModel);
	
	/**
	 * Takes an ID and reports whether this row is the source of an error for that ID.
	 */
	public boolean isErrorSource(String id);
	
	public void setError(boolean isError, String errorMsg, String detail);
	
	public boolean isError();

	public String getErrorMsg();
	
	/**
	 * Tree的父节点
	 * @param parent
	 */
	public void setParent(IGridRow parent);

	/**
	 * Child rows are recorded by ID string, and getChildren returns those IDs rather than row
	 * objects.
	 */
	public void addRowID(String id);
	
	public List<String> getChildren();
	
	/**
	 * leaf节点（Tree或Tree Table中可表明是否为leaf节点）
	 * @param value
	 */
	public void setLeaf(boolean value);
	
	public boolean isLeaf();
	
	/**
	 * Tree的树层级
	 */
	public int getTreeLevel();
	
	public void setTreeLevel(int treeLevel);
	
	public IGridRow getParent();
	
	public boolean isExpand();
	
	public void setExpand(boolean value);

	public void setBackColor(String backColor);
	
	public String getBackColor();
	
	public boolean isVisible();
	
	public void setVisible(boolean value);
	
	/**
	 * Group value is a MultiKey, like GroupRowBkmk's.
	 */
	public void setGroupValue(MultiKey groupValue);
	
	public MultiKey getGroupValue();


}
