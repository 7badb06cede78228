/*
 * Contract of a grid column: key and caption, meta object, visibility, enablement, width and
 * original width, and sort support. It also has a parent and child columns, unit behaviors stored
 * per key in two sets (dependent and dynamic), and a behavior Callback.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;

import java.util.ArrayList;

public interface IGridColumn {

	public String getKey();

	public String getCaption();

	public void setCaption(String caption);

	public void setVisible(boolean status);

	public void setEnable(boolean status);

	public void setMetaObject(Object metaColumn);

	public Object getMetaObject();

	public IUnitBehavior getDepBehavior(String formKey);

	public IUnitBehavior getDynamicBehavior(String rowKey);

	public void addDynamicBehavior(String rowKey, IUnitBehavior unitBehavior);

	public void addDepBehavior(String rowKey, IUnitBehavior unitBehavior);

	public int getWidth();

	public int getOrgWidth();

	public boolean isEnable();

	public boolean isVisible();

	public boolean isSortable();

	public int getSortType();

	public void setSortType(int type);

	/**
	 * Child columns together with getParent let columns form a tree.
	 */
	public ArrayList<? extends IGridColumn> getColumnArray();

	public IGridColumn getParent();

	public void setBehaviorCallBack(Callback<Object, IUnitBehavior> callBack);

	public Callback<Object, IUnitBehavior> getBehaviorCallBack();

}
