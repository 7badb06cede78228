package com.vellelia.yigo.view.model;

import com.vellelia.yes.view.uistruct.IExprItemObject;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.component.grid.IGrid;

import java.util.List;

/**
 * 视图Model驱动方法接口
 */
public interface IUIProcess {
	
	String IGNOREKEYS="IgnoreKeys";
	
	/**
	 * Grid CellValueChanged 前兆
	 * @throws Throwable
	 */
	void preFireCellValueChanged(IGrid grid, int row, int column) throws Throwable;
	/**
	 * Grid CellValueChanged 事件
	 * @throws Throwable
	 */
	void fireCellValueChanged(IGrid grid, int row, int column) throws Throwable;
	/**
	 * Grid CellValueChanged 后兆
	 * @throws Throwable
	 */
	void postFireCellValueChanged(IGrid grid, int row, int column) throws Throwable;
	/**
	 * Value Changed 前兆
	 * @param comp
	 * @throws Throwable
	 */
	void preFireValueChanged(IComponent comp) throws Throwable;
	/**
	 * Value Changed 事件
	 * @param expr
	 * @throws Throwable
	 */
	void fireValueChanged(String expr) throws Throwable;
	/**
	 * Value Changed 后兆
	 * @param comp
	 * @throws Throwable
	 */
	void postFireValueChanged(IComponent comp) throws Throwable;

	
	/**
	 * 重置UI状态
	 */
	void resetUIStatus(int loadState) throws Throwable;
	
	void refreshParameter() throws Throwable;
	
	/**
	 * 重置组件状态
	 * @param component
	 * @throws Throwable
	 */
	void resetComponentStatus(IComponent component) throws Throwable;
	
	/**
	 * 后期展示数据的处理
	 * @param isNewDoc
	 * @throws Throwable
	 */
	void doPostShowData(boolean isNewDoc) throws Throwable;
	
	void doPostShowSubDetail(IGrid grid) throws Throwable;
	
	void doAfterInsertRow(IComponent component, int row, boolean touched) throws Throwable;
	
	void doAfterDeleteRow(IGrid grid, boolean touched) throws Throwable;
	
	/**
	 * 换行的触发流程
	 * @param grid
	 * @throws Throwable
	 */
	void doAfterRowChanged(IGrid grid) throws Throwable;
	/**
	 * 对指定的表达式进行批量取值，并设置到表达式所属的组件中去
	 * @param items 
	 */
	void calcItems(List<IExprItemObject> items)throws Throwable;
}
