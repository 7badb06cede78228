/*
 * Declares the operations a form model exposes to view code: document and filter access, operation
 * state, parent form, containers, component lookup, cell and value access by expression or grid
 * position, expression parsing and evaluation, parameters, row insertion and deletion, event
 * callbacks and closing. ViewEvalContext reads getVE, getContainer and getLookup from it when
 * built, and FormBuilderContextCreator reads getFormSite and getVEHost.
 */
package com.vellelia.yigo.view.model;

import com.vellelia.yes.parser.IHackEvalContext;
import com.vellelia.yes.parser.SyntaxTree;
import com.vellelia.yes.view.dependency.Relation;
import com.vellelia.yigo.common.i18n.ILocale;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.parser.IEval;
import com.vellelia.yigo.struct.condition.ConditionParas;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.usrpara.Paras;
import com.vellelia.yigo.tools.ve.IVEHost;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.base.CellLocation;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.base.IDLookup;
import com.vellelia.yigo.view.model.component.container.IContainer;
import com.vellelia.yigo.view.model.component.container.IContainerPane;
import com.vellelia.yigo.view.model.monitor.IDataMonitor;
import com.vellelia.yigo.view.opt.OptQueue;

/**
 * 表单Model的数据与方法暴露接口
 */
public interface IForm extends IContainerPane, ILocale {
	/*
	 * 管理服务相关信息
	 */
	IDLookup getLookup();
	
	/*
	 * 单据数据管理
	 */
	void setDocument(Document doc);
	
	Document getDocument();
	
	FilterMap getFilterMap();
	
	/*
	 * 信息管理
	 */
	
	/**
	 * 条件查询信息
	 * @param condParas
	 */
	void setCondParas(ConditionParas condParas);
	
	ConditionParas getCondParas();
	
	MetaForm getMetaForm();
	
	boolean showDocument() throws Throwable;
	
	/**
	 * 操作状态
	 */
	void setOperationState(int state);
	
	int getOperationState();
	
	/**
	 * The initial operation state is kept apart from the current one set through
	 * setOperationState.
	 */
	void setInitOperationState(int loadState);
	
	int getInitOperationState();
	
	void setParentForm(IForm parent);
	
	IForm getParentForm();
	
	/*
	 * 目标容器
	 */

	IContainer getContainer();

	/**
	 * Distinct from getContainer, which is the container ViewEvalContext adopts for a new context.
	 */
	IContainer getDefaultContainer();
	
	/**
	 * 事件优化队列
	 * @param optQueue
	 */
	void setOptQueue(OptQueue optQueue);
	
	/**
	 * 查找定位
	 * @param expr
	 * @return
	 */
	CellLocation findCellLocation(String expr);
	
	/**
	 * 组件查找定位
	 * @param expr
	 * @return
	 */
	IComponent findComponent(String expr);
	
	/**
	 * 绑定组件数量
	 * @return
	 */
	int getComponentCount();
	
	/**
	 * 重新加载表数据
	 * @param key
	 */
	void reloadTable(String key) throws Throwable;
	
	/**
	 * 组件/表
	 * @param index
	 * @return
	 */
	IComponent getComponent(int index);
	
	void setTemplateKey(String key);
	
	String getTemplateKey();
	
	/**
	 * expr 二次包装
	 * 
	 */
	Object getValue(String expr);
	
	void setValue(String expr, Object value, boolean valueChange) throws Throwable;
	
	/**
	 * Cells are addressed by grid key and row, with the column given either as an index or as a
	 * key; the setters below mirror this and carry the same valueChange flag as setValue.
	 */
	Object getCellValue(String gridKey, int row, int column) throws Throwable;
	
	Object getCellValue(String gridKey, int row, String columnKey) throws Throwable;
	
	void setCellValue(String gridKey, int row, int column, Object value, boolean valueChange) throws Throwable;
	
	void setCellValue(String gridKey, int row, String columnKey, Object value, boolean valueChange) throws Throwable;
	
	/* Eval */
	
	IEval<ViewEvalContext> getEval();
	
	Object eval(int type, String expr) throws Throwable;
	
	/**
	 * eval
	 * @param type
	 * @param expr
	 * @param context
	 * @param hackEvalCotext
	 * @return
	 * @throws Throwable
	 */
	Object eval(int type, String expr, ViewEvalContext context, IHackEvalContext<ViewEvalContext> hackEvalCotext) throws Throwable;
	
	/**
	 * The SyntaxTree returned here is what the tree overload of eval takes, so one parsed
	 * expression can be evaluated more than once with different contexts.
	 */
	SyntaxTree parser(String expr) throws Throwable;
	
	Object eval(SyntaxTree tree, ViewEvalContext context, IHackEvalContext<ViewEvalContext> hackEvalContext) throws Throwable;
	
	/**
	 * ViewEvalContext caches this VE when constructed, while its getEnv asks for it again on each
	 * call.
	 */
	VE getVE();
	
	IVEHost getVEHost();
	
	FormSite getFormSite();
	
	void setParameter(String key, Object value);
	
	void setCallParameter(String key, Object value);
	
	Object getParameter(String key);
	
	Object getCallParameter(String key);
	
	void refreshParameter() throws Throwable;
	
	Paras getParas();
	
	void setParas(Paras paras);
	
	Paras getCallParas();
	
	/**
	 * System expand values form a string-keyed store with set, get and remove.
	 */
	void setSysExpandValue(String key, Object value);
	
	void addRelation(Relation relation);
	
	Object getSysExpandValue(String key);
	
	void removeSysExpandValue(String key);
	
	void setResult(Object result);
	
	Object getResult();
	
	/**
	 * fireClose may throw and returns a boolean, whereas close declares neither.
	 */
	boolean fireClose() throws Throwable;
	
	void close();
	
	void resetUIStatus(int loadstate) throws Throwable;
	
	void setShowFlag(int showFlag);
	
	void deleteRow(String tableKey, int row) throws Throwable;
	
	int insertRow(String tableKey) throws Throwable;
	
	int insertRow(String tableKey, int loadState) throws Throwable;
	
	int getFormID();
	
	void refreshControl(String expr) throws Throwable;
	
	IDataMonitor getViewDataMonitor();
	
	IUIProcess getUIProcess();
	
	void setTarget(int target);
	
	int getTarget();
	
	ViewEvalContext newContext();
	
	void doOptQueue() throws Throwable;
	
	/**
	 * Event callbacks are registered, fetched and removed by string key.
	 */
	void regEventCallback(String evtKey, IFormCallback caller);
	
	IFormCallback getEventCallback(String key);
	
	void removeEventCallback(String key);
	
	/**
	 * 于加载后解析所有组件时间
	 */
	void startTimer();
	
	/**
	 * Cell colors are given as strings and addressed by grid key with row and column indices, not
	 * column keys.
	 */
	void setCellForeColor(String gridKey, int rowIndex, int columnIndex, String color);
	
	void setCellBackColor(String gridKey, int rowIndex, int columnIndex, String color);
	
	/* 多语是否开启 */
	boolean isEnableMultiLang();
}
