/*
 * Contract for one grid cell. It gives identity (key, caption, meta object), the value and a
 * per-bookmark value map, and the IUnitData and IUnitBehavior behind it. It also holds display
 * state (enable, required mark, error, colours, merge flags, row and column flags) and links to
 * its column, parent row and row bookmark.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;

import java.util.Map;

/**
 * 表格的单元格接口，不同类型的表格里对应的单元格有不同的特性，业务层的数据是通过UnitData向界面层提供
 * 
 *
 */
public interface IGridCell {

	public void setKey(String key);
	
	public String getKey();
	
	public String getCaption();

	public void setMetaObject(Object value);
	
	public Object getMetaObject();
	
	/**
	 * Business data reaches the cell through this IUnitData.
	 */
	public void setUnitData(IUnitData data);
	
	public boolean alwaysShowing();
	
	public Object getValue();
	
	void setCellType(int cellType);

	void setRowBkmk(IRowBkmk rowBkmk);
	
	public void setError(boolean value, String msg);
	
	/**
	 * The dynamic type is an int code paired with a type-definition key.
	 */
	public void setDynamicType(int value);
	
	public int getDynamicType();
	
	public void setTypeDefKey(String key);

	public String getTypeDefKey();
	
	public void setRequiredMark(boolean value);
	
	public boolean isEnable();
	
	public boolean isRequired();
	
	public void setEnable(boolean value);

	public boolean isNullValue();

	public IUnitBehavior getUnitBehavior();

	/**
	 * Looks up a behaviour by business key, separate from the cell's own behaviour returned by
	 * getUnitBehavior.
	 */
	public IUnitBehavior getDynamicBehavior(String bizKey);

	public void setUnitBehavior(IUnitBehavior behavior);

	public IGridColumn getGridColumn();

	public IRowBkmk getRowBkmk();

	public IUnitData getUnitData();
	
	public String getErrorMsg();
	
	public boolean isError();
	
	public int getCellType();

	public void setForeColor(String foreColor);
	
	public void setBackColor(String backColor);
	
	/**
	 * Values can be held per IRowBkmk; the String-keyed map below exposes them.
	 */
	public void addValue(IRowBkmk rowBkmk, Object value);
	
	public void deleteValue(IRowBkmk rowBkmk);
	
	public Map<String, Object> getValueMap();
	
	/**
	 * Merge state is two flags: whether the cell is merged, and whether it heads the merge.
	 */
	public void setMerged(boolean value);
	
	public void setMergedHead(boolean value);
	
	public void setRowFlag(int rowFlag);
	
	public void setColumnFlag(int columnFlag);
	
	public boolean isMerged();
	
	public boolean isMergedHead();
	
	public int getRowFlag();
	
	public int getColumnFlag();
	
	public IGridRow getParentRow();

	/**
	 * Per-cell single-select flag.
	 */
	public boolean singleSelect();

	public void setSingleSelect(boolean singleSelect);
}
