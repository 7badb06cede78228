package com.vellelia.yigo.view.model.component.handle;

import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;
import com.vellelia.yigo.view.model.unit.dictfilter.IDictFilter;

import java.util.List;

/**
 * <p>
 * 字典过滤处理接口
 * </p>
 * 
 */
public interface IDictHandler {
	/**
	 * 根据过滤器进行字典过滤
	 * 
	 * @param context
	 * @param filterKey
	 * @return
	 * @throws Throwable
	 */
	IDictFilter getDictFilter(IUnitContext context, String filterKey) throws Throwable;

	/**
	 * 刷新字典过滤树选项。
	 * 
	 * @param context
	 * @param dictFilter
	 * @return
	 * @throws Throwable
	 */
	boolean refreshFilter(IUnitContext context, IDictFilter dictFilter) throws Throwable;

	/**
	 * 判断字典过滤是否动态
	 * 
	 * @return
	 */
	boolean isDynamic();

	/**
	 * 是否是公共字典
	 * 
	 * @return
	 */
	boolean isComp();

	/**
	 * 获取字典选项的显示文本
	 * 
	 * @param item
	 *            字典选项
	 * @return
	 * @throws Throwable 
	 */
	String getShowCaption(ItemData item, boolean isSelected, boolean isNo) throws Throwable;

	/**
	 * 获取字典选项关键字,生成字典过滤的itemKey
	 * 
	 * @param context
	 * @return
	 * @throws Throwable
	 */
	String getItemKey(IUnitContext context) throws Throwable;

	/**
	 * 获取字典类型
	 * 
	 * @param key
	 * @return
	 */
	int getDictType(String key);

	/**
	 * 获取所属表单
	 * 
	 * @return
	 */
	IForm getForm();

	/**
	 * 确定、更新字典过滤信息
	 * 
	 * @param lstDictFilter
	 * @throws Throwable 
	 */
	void setFilters(List<IDictFilter> lstDictFilter) throws Throwable;

	/**
	 * 返回根节点
	 * 
	 * @param context
	 * @return
	 * @throws Throwable
	 */
	ItemData getRoot(IUnitContext context) throws Throwable;

	void autoComplete(IComponent comp, IUnitContext context, String text, IDictFilter filter, ItemData type, int oid) throws Throwable;
}
