/*
 * Contract for one grid column: key, caption, width, visibility, enable and sort state, plus
 * behaviours registered by key. Columns can nest, with children reached through getColumnArray and
 * the enclosing column through getParent.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;

import java.util.ArrayList;

/**
 * 表格的列接口，不同类型的表格里对应的列有不同的特性，业务层的数据是通过UnitData向界面层提供
 * 
 *
 */
public interface IGridColumn {
	public String getKey();
	
	public String getCaption();
	
	public void setCaption(String value);

	public void setVisible(boolean value);
	
	public void setEnable(boolean value);

	public void setMetaObject(Object value);
	
	public Object getMetaObject();

	/**
	 * Dependency behaviours are stored by target key through addDepBehavior and read back by key
	 * here.
	 */
	public IUnitBehavior getDepBehavior(String bizKey);

	public IUnitBehavior getDynamicBehavior(String bizKey);

	/**
	 * Dynamic behaviours are kept apart from dependency behaviours, each under its own business
	 * key.
	 */
	public void addDynamicBehavior(String bizKey, IUnitBehavior behavior);

	public void addDepBehavior(String targetKey, IUnitBehavior depBehavior);
	
	public int getWidth();
	
	/**
	 * Kept separate from getWidth, so the two widths can differ.
	 */
	public int getOrgWidth();
	
	public boolean isEnable();

	public boolean isVisible();
	
	public boolean isSortable();
	
	public int getSortType();

	public void setSortType(int sortType);
	
	public ArrayList<? extends IGridColumn> getColumnArray();
	
	public IGridColumn getParent();
	
	public IUnitBehavior getDetailBehavior();
	
	/**
	 * Stores a callback that takes an Object and yields an IUnitBehavior.
	 */
	public void setBehaviorCallBack(Callback<Object,IUnitBehavior> callback);
	
	public Callback<Object,IUnitBehavior> getBehaviorCallBack(); 
}
