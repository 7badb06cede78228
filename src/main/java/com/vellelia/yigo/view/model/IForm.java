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
 * 前端报表模型
 * 
 * 
 */
public interface IForm extends ILocale, IContainerPane {

	/**
	 * 查找
	 * 
	 * @return
	 */
	public IDLookup getLookup();

	/**
	 * 设置表单的数据
	 * 
	 * @param document
	 */
	public void setDocument(Document document);

	/**
	 * 获取表单的数据
	 * 
	 * @return
	 */
	public Document getDocument();

	/**
	 * 存储
	 * @return
	 */
	public FilterMap getFilterMap();

	/**
	 * 设置初始化参数
	 * 
	 * @param condParas
	 */
	public void setCondParas(ConditionParas condParas);

	/**
	 * 获得初始化参数
	 * 
	 * @return
	 */
	public ConditionParas getCondParas();

	/**
	 * 获得前端表单
	 * 
	 * @return
	 */
	public MetaForm getMetaForm();

	/**
	 * 表单显示
	 * 
	 * @return
	 * @throws Throwable
	 */
	public boolean showDocument() throws Throwable;

	/**
	 * 设置视图操作状态：新增、修改、删除、查看；
	 * 
	 * @param operationState
	 */
	public void setOperationState(int operationState);

	/**
	 * 获废视图操作状态：新增、修改、删除、查看；
	 * 
	 * @return
	 */
	public int getOperationState();

	/**
	 * 设置视图的初始化操作状态：规则可以设置这个值； 1 运行中能够变化的状态； 2 初始化状态不能够变化；
	 * 
	 * @param initOperationState
	 */
	public void setInitOperationState(int initOperationState);

	/**
	 * 获得视图的初始化操作状态：
	 * 
	 * @return
	 */
	public int getInitOperationState();

	/**
	 * 设置父节点表单
	 *
	 * @param parentForm
	 */
	public void setParentForm(IForm parentForm);

	/**
	 * 获得父节点表单
	 * 
	 * @return
	 */
	public IForm getParentForm();

	/**
	 * 返回页面容器对象
	 * 
	 * @return
	 */
	public IContainer getContainer();

	/**
	 * 获取默认容器
	 * 
	 * @return
	 */
	public IContainer getDefaultContainer();

	/**
	 * 设置优化队列
	 * 
	 * @param optQueue
	 */
	public void setOptQueue(OptQueue optQueue);

	/**
	 * 查找单元格位置信息。
	 * 
	 * @param key
	 * @return
	 */
	public CellLocation findCellLocation(String key);

	/**
	 * 查找容器元素。目前主要的目的就是为了给容器元素数据绑定。
	 * 
	 * @param key
	 * @return
	 */
	public IComponent findComponent(String key);

	public int getComponentCount();

	public void reloadTable(String key) throws Throwable;

	public IComponent getComponent(int i);

	public void setTemplateKey(String templateKey);

	public String getTemplateKey();

	/**
	 * 根据键值获取元素值
	 * 
	 * @param key
	 * @return
	 */
	public Object getValue(String key);

	/**
	 * 根据键值设置元素值
	 * 
	 * @param key
	 * @param value
	 * @param fireEvent
	 * @throws Throwable
	 */
	public void setValue(String key, Object value, boolean fireEvent) throws Throwable;

	/**
	 * 根据表格键值和具体单元格的的位置获取表格值
	 * 
	 * @param key
	 * @param row
	 * @param col
	 * @throws Throwable
	 */
	public Object getCellValue(String key, int row, int col) throws Throwable;

	/**
	 * 根据表格键值和表格列键值map获取值
	 * 
	 * @param key
	 * @param row
	 * @param colKey
	 * @throws Throwable
	 */
	public Object getCellValue(String key, int row, String colKey) throws Throwable;

	/**
	 * 根据表格键值和具体单元格的的位置设置表格值
	 *
	 * @param key
	 * @param row
	 * @param col
	 * @param value
	 * @param fireEvent
	 * @throws Throwable 
	 */
	public void setCellValue(String key, int row, int col, Object value, boolean fireEvent) throws Throwable;

	/**
	 * 根据表格键值和map设置值
	 * 
	 * @param key
	 * @param row
	 * @param colKey
	 * @param value
	 * @param fireEvent
	 * @throws Throwable
	 */
	public void setCellValue(String key, int row, String colKey, Object value, boolean fireEvent) throws Throwable;

	/**
	 * 获得计算需要的Eval
	 * 
	 * @return
	 */
	public IEval<ViewEvalContext> getEval();

	/**
	 * 执行公式的闭包接口
	 * 
	 * @param target
	 * @param formula
	 * @return
	 * @throws Throwable
	 */
	public Object eval(int target, String formula) throws Throwable;

	/**
	 * 执行公式的闭包接口
	 * 
	 * @param target
	 * @param formula
	 * @param ctx
	 * @param hack
	 * @return
	 * @throws Throwable
	 */
	public Object eval(int target, String formula, ViewEvalContext ctx, IHackEvalContext<ViewEvalContext> hack)
			throws Throwable;

	/**
	 * 解析公式
	 * 
	 * @param formula
	 * @return
	 * @throws Throwable
	 */
	public SyntaxTree parser(String formula) throws Throwable;

	/**
	 * 执行公式的闭包接口
	 * 
	 * @param formula
	 * @param ctx
	 * @param hack
	 * @return
	 * @throws Throwable
	 */
	public Object eval(SyntaxTree formula, ViewEvalContext ctx, IHackEvalContext<ViewEvalContext> hack) throws Throwable;

	/**
	 * 获取VE工具，主要提供Bookmark管理和重新绘制的功能
	 * 
	 * @return
	 */
	public VE getVE();

	public IVEHost getVEHost();

	public FormSite getFormSite();

	/**
	 * 设置参数，这个参数类似于Java框架中session这个概念，存取较为方便
	 * 
	 * @param key
	 * @param value
	 */
	public void setParameter(String key, Object value);

	public void setCallParameter(String key, Object value);

	/**
	 * 获取参数
	 * 
	 * @param key
	 * @return
	 */
	public Object getParameter(String key);

	public Object getCallParameter(String key);

	/**
	 * 重新获取录入参数的值到session中
	 * 
	 * @throws Throwable
	 */
	public void refreshParameter() throws Throwable;

	/**
	 * 获得当前单据的扩展属性
	 * 
	 * @return
	 */
	public Paras getParas();

	/**
	 * 设置单据的扩展属性
	 * 
	 * @param paras
	 */
	void setParas(Paras paras);

	public Paras getCallParas();

	/**
	 * 设置单据扩展属性的值
	 */
	public void setSysExpandValue(String key, Object value);

	public void addRelation(Relation relation);

	/**
	 * 获取单据扩展属性的值
	 */
	public Object getSysExpandValue(String key);

	/**
	 * 删除单据扩展属性的值
	 */
	public void removeSysExpandValue(String key);

	/**
	 * 设置返回值
	 */
	public void setResult(Object result);

	/**
	 * 获取返回值
	 */
	public Object getResult();

	public boolean fireClose() throws Throwable;

	/**
	 * 关闭窗口
	 */
	public void close();

	public void resetUIStatus(int level) throws Throwable;

	/**
	 * 设置显示标记位
	 * 
	 * @param showFlag
	 */
	public void setShowFlag(int showFlag);

	public void deleteRow(String key, int row) throws Throwable;

	public int insertRow(String key) throws Throwable;

	public int insertRow(String key, int beforeRow) throws Throwable;

	public int getFormID();

	void refreshControl(String controlKey) throws Throwable;

	public IDataMonitor getViewDataMonitor();

	/**
	 * 处理界面的逻辑(内部使用）
	 * 
	 * @return
	 */
	IUIProcess getUIProcess();

	void setTarget(int target);

	int getTarget();

	ViewEvalContext newContext();

	void doOptQueue() throws Throwable;

	void regEventCallback(String eventName, IFormCallback cb);

	IFormCallback getEventCallback(String eventName);

	void removeEventCallback(String eventName);

	void startTimer();

	/**
	 * 设置单元格的前景色
	 * @param tableKey 表格的key
	 * @param row 单元格的行号
	 * @param col 单元格的列号
	 * @param color 单元格的颜色
	 */
	public void setCellForeColor(String tableKey,int row,int col,String color);

	/**
	 * 设置单元格的背景色
	 * @param tableKey 表格的key
	 * @param row 单元格的行号
	 * @param col 单元格的列号
	 * @param color 单元格的颜色
	 */
	public void setCellBackColor(String tableKey,int row,int col,String color);

	/**
	 * 如果是多语言环境则返回True。
	 * @return
	 */
	boolean isEnableMultiLang();
	void initFocus();

	void setFormCaption(String Caption);
}
