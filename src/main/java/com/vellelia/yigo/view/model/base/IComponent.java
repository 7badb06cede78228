/*
 * Declares the contract for a UI element of a form. It covers the key and caption, the value with
 * commit and rollback, visibility and enablement, error and required marks, colors and focus. It
 * also links the element to its meta object, owning form, parent, buddy, unit behavior and site.
 * IDLookup files each component under getKey and uses getComponentType to pick out list views
 * (216) and grids (217). Components of those types must therefore also implement IListView or
 * IImplGrid.
 */
package com.vellelia.yigo.view.model.base;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;

public interface IComponent {
	/**
	 * The key IDLookup uses in its by-key map; when two components share a key, lookup by key
	 * returns the one added last.
	 */
	public String getKey();

	public String getCaption();
	
	public void setCaption(String caption);

	public void commitValue() throws Throwable;

	public void rollbackValue() throws Throwable;

	/* 设置元素的数据值 */

	public boolean setValue(Object value) throws Throwable;

	/* 设置元素的数据值 */

	public boolean setValue(Object value, boolean fireValueChange) throws Throwable;
	
	public boolean setValue(Object value, boolean fireValueChange, boolean isSetClear) throws Throwable;

	/* 获得元素的初始化值 */
	public boolean isInitValue() ;
	
	/* 获得元素的数据值 */

	public Object getValue();

	/* 获得该元素之前的值 */

	public Object getOldValue();
	
	/* 获得元素的String数据值  */

	public String getStringValue();

	/* 获得元素的显示名 */

	public String getText();

	/* 设置元素的是否可见 */

	public void setVisible(boolean visible);

	/* 设置元素是否可编辑 */

	public void setEnable(boolean enable) throws Throwable;

	/* 判断元素是否可见 */

	public boolean isVisible();

	/* 判断元素是否可编辑 */

	public boolean isEnable();

	/* 设置错误信息 */
	public void setError(boolean isError, String errorMsg);

	/* 标记列是否为必录项内容。 */
	public void setRequiredMark(boolean marked);

	/* 设置元素数据来源对象 */

	public void setMetaObject(AbstractMetaObject value);

	/* 获得元素数据来源对象 */

	public AbstractMetaObject getMetaObject();

	/* 获取元素类型 */

	public int getComponentType();

	/* 判断元素是否没有数据 */

	public boolean isNullValue();

	// 判断是否有错误类型

	public boolean isError();

	// 获取错误类型和信息

	public String getErrorMsg();

	// 重绘

	public void repaint();

	// 设置颜色

	public void setForeColor(String strColor);

	public void setBackColor(String strColor);

	// 设置focus状态

	public void requestFocus();

	// 处理相关值改变事件
	void dependedValueChange(String gridKey, String cellKey, Object oldValueObj) throws Throwable;

	public IUnitBehavior getUnitBehavior();

	public IComponent getBuddy(); // 控制器

	public IComponent getParent();

	// 判断是否为必录项

	public boolean isRequired();

	// 判断是控制器类型

	public boolean isBuddy();

	// 判断是扩展标志

	public boolean isExtend();
	
	public boolean isSubDetail();

	// 清空数据

	public void reset() throws Throwable;

	public String getBindingCellKey();
	
	public String getShowText();

	/**
	 * Gives this component access to the VE tool via IComponentSite.getVE.
	 */
	public IComponentSite getComponentSite();

	public boolean isSupportDataBinding();
	
	public Object toNode();

	void setForm(IForm form);
}
