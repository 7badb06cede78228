/*
 * Contract of one grid cell: a key, caption and meta object, a current value and an IUnitData, and
 * per-cell state (enable, required mark, error, colors, merge flags, single select). It also
 * carries unit behaviors, and a Map of values with addValue and deleteValue keyed by IRowBkmk.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;

import java.util.Map;

public interface IGridCell {

	public void setKey(String key);

	public String getKey();

	public String getCaption();

	public void setMetaObject(Object metaObject);

	public Object getMetaObject();

	public void setUnitData(IUnitData unitData);

	public boolean alwaysShowing();

	public Object getValue();

	public void setCellType(int cellType);

	public void setRowBkmk(IRowBkmk rowBkmk);

	public void setError(boolean isError, String errorMsg);

	public void setTypeDefKey(String typeDefKey);

	public String getTypeDefKey();

	public void setRequiredMark(boolean requiredMark);

	public boolean isEnable();

	public boolean isRequired();

	public void setEnable(boolean enable);

	public boolean isNullValue();
	
	public IUnitBehavior getUnitBehavior();

	public IUnitBehavior getDynamicBehavior(String formKey);

	/**
	 * Returns a boolean, unlike the other setters here, which return void.
	 */
	public boolean setUnitBehavior(IUnitBehavior unitBehavior);

	public IGridColumn getGridColumn();

	/**
	 * Returns Object although setRowBkmk takes an IRowBkmk, so callers must cast the result.
	 */
	public Object getRowBkmk();

	public IUnitData getUnitData();

	public String getErrorMsg();

	public boolean isError();

	public int getCellType();

	public void setForeColor(String color);

	public void setBackColor(String color);

	public void addValue(IRowBkmk rowBkmk, Object value);

	public void deleteValue(IRowBkmk rowBkmk);

	/**
	 * Keyed by String, while addValue and deleteValue take an IRowBkmk.
	 */
	public Map<String, Object> getValueMap();

	public void setMerged(boolean merged);

	public void setMergedHead(boolean mergedHead);

	public void setRowFlag(int flag);

	public void setColumnFlag(int flag);

	public boolean isMerged();

	public boolean isMergedHead();

	public int getRowFlag();

	public int getColumnFlag();

	public IGridRow getParentRow();

	public int getTreeType();

	public boolean singleSelect();

	public void setSingleSelect(boolean singleSelect);
}
