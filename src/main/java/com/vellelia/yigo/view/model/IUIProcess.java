/*
 * Declares the form's internal UI logic hooks, reached through IForm.getUIProcess. Value changes
 * are handled in pre, fire and post steps, both for a grid cell (grid, row, column) and for a
 * single component. The interface also covers status resets, follow-up work per row, per grid and
 * after show, delete and row change, and both batch and full recalculation. resetUIStatus and
 * refreshParameter have the same signatures as the IForm methods of those names.
 */
package com.vellelia.yigo.view.model;

import com.vellelia.yes.view.uistruct.IExprItemObject;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.component.grid.IGrid;

import java.util.List;

public interface IUIProcess {

	/**
	 * Public string constants shared through the interface; each value is the constant's own name
	 * in mixed case.
	 */
	public static final String IGNOREKEYS = "IgnoreKeys";

	public static final String CALCALL = "CalcAll";

	public void init();

	void preFireCellValueChanged(IGrid grid, int rowIndex, int colIndex) throws Throwable;

	void fireCellValueChanged(IGrid grid, int rowIndex, int colIndex) throws Throwable;

	void postFireCellValueChanged(IGrid grid, int rowIndex, int colIndex) throws Throwable;

	/**
	 * 发生单据关联的联动处理
	 * 
	 * @param comp
	 *            被设置了值的控件
	 * @throws Throwable 
	 */
	void preFireValueChanged(IComponent comp) throws Throwable;

	/**
	 * 发生单据关联的联动处理
	 * 
	 * @param key
	 *            被设置了值的控件的键值
	 * @throws Throwable 
	 */
	void fireValueChanged(String key) throws Throwable;

	/**
	 * 值改变之后的处理
	 * 
	 * @param comp
	 *            被设置了值的控件
	 * @throws Throwable
	 */
	void postFireValueChanged(IComponent comp) throws Throwable;

	void resetUIStatus(int level) throws Throwable;

	/**
	 * 录入参数可见状态重设
	 * 
	 * @throws Throwable
	 */
	void refreshParameter() throws Throwable;

	void resetComponentStatus(IComponent comp) throws Throwable;

	void doPostShowData() throws Throwable;

	void doPostShowSubDetail(IGrid grid) throws Throwable;

	void doCalcOneRow(IComponent comp, int row) throws Throwable;

	void doAfterDeleteRow(IGrid grid) throws Throwable;

	void doAfterRowChanged(IGrid grid) throws Throwable;

	/**
	 * 按照TableKey为维度批量执行结果集合
	 * 
	 * @param items
	 * @throws Throwable
	 */
	void calcItems(List<IExprItemObject> items) throws Throwable;

	/**
	 * 需要处理的相关计算，包括：
	 * 1，只读和可见
	 * 2，Table类型的表达式
	 * 3，整体类型的表达式
	 * @throws Throwable
	 */
	void calcAll() throws Throwable;
}
