package com.vellelia.yigo.view.model.base;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;

public interface IComponent  {
	// 获取组件Key
	String getKey();
	
	// 获取组件标题
	String getCaption();

	// 提交值
	void commitValue() throws Throwable;

	// 回滚值
	void rollbackValue() throws Throwable;

	// 设置当前值
	boolean setValue(Object value) throws Throwable;
	
	// 设置当前值(notifyListener)
	boolean setValue(Object value, boolean notifyListener) throws Throwable ;
	
	// 设置当前值(notifyListener and checkError)
	boolean setValue(Object value, boolean notifyListener, boolean checkError) throws Throwable;
	
	// 获取当前值
	Object getValue();
	
	// 获取原值
	Object getOldValue();

	// 当前显示的字符串
	String getStringValue();
	
	//	获取组件文本
	String getText();
	
	// 设置是否可见
	void setVisible(boolean visible);
	
	// 设置是否可编辑
	void setEnable(boolean enable) throws Throwable;
	
	// 是否可见
	boolean isVisible();
	
	// 是否可编辑
	boolean isEnable();
	
	// 设置是否出错
	void setError(boolean error, String msg);
	
	// 设置是否必填
	void setRequiredMark(boolean required);
	
	// 设置关联的元数据组件
	void setMetaObject(AbstractMetaObject meta);

	// 获取关联的元数据组件
	AbstractMetaObject getMetaObject();

	// 获取控件类型
	int getComponentType();

	// 判断当前值是否为空
	boolean isNullValue();

	// 是否必填
	boolean isRequired();
	
	// 是否有错
	boolean isError();
	
	// 获取出错信息
	String getErrorMsg();

	// 重画组件
	void repaint();
	
	// 设置字体颜色
	void setForeColor(String value);

	// 设置背景颜色
	void setBackColor(String value);
	
	// 设置焦点
	void requestFocus();
	
	// 通知前端,依赖的控件的值发生了变化
	void dependedValueChange(String key, String metaValue, Object value) throws Throwable;
	
	// 获取适配器
	IUnitBehavior getUnitBehavior();
	
	// 获取前端组件
	IComponent getBuddy();
	
	// 是否为前端组件
	boolean isBuddy();
	
	boolean isExtend();
	
	// 是否为子表
	boolean isSubDetail();
	
	// 获取绑定的CellKey
    public String getBindingCellKey();
	
	// 获取前端组件显示的值
	public String getShowText();
	
	public IComponentSite getComponentSite();
	
    public boolean isSupportDataBinding();	
}
