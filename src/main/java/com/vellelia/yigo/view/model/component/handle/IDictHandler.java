/*
 * Contract for dictionary-backed components: it supplies and refreshes dictionary filters, formats
 * captions for one or many items, resolves item keys, types and roots, and runs autocomplete from
 * typed text. Filters can be built one at a time from a context and key, or set as a whole list.
 */
package com.vellelia.yigo.view.model.component.handle;

import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;
import com.vellelia.yigo.view.model.unit.dictfilter.IDictFilter;

import java.util.List;

public interface IDictHandler {
	/**
	 * DefaultCPHandler passes the cell's dictionary item key here when pasting into a dictionary
	 * cell.
	 */
	IDictFilter getDictFilter(IUnitContext c, String key) throws Throwable;

	boolean refreshFilter(IUnitContext context, IDictFilter filter) throws Throwable;

	boolean isDynamic();

	boolean isComp();

	String getShowCaption(ItemData data) throws Throwable;

	String getShowCaption(List<ItemData> datas, boolean b) throws Throwable;

	String getItemKey(IUnitContext context) throws Throwable;

	/**
	 * Takes only a string key, while getItemKey needs a unit context.
	 */
	int getDictType(String key);
	
	public IForm getForm();
	
	/**
	 * Replaces the filters as a whole list, alongside the single-filter lookup of getDictFilter.
	 */
	void setFilters(List<IDictFilter> filters) throws Throwable;
	
	ItemData getRoot(IUnitContext c) throws Throwable ;
	
	/**
	 * @param srcComp 	源组件
	 * @param context	单元格上下文
	 * @param searchText 输入框文本
	 * @param filter	字典过滤
	 * @param item		字典的root节点
	 * @param nodeType	root节点的类型
	 * @throws Throwable
	 */
	void autoComplete(IComponent srcComp, IUnitContext context, String searchText, IDictFilter filter ,ItemData item, int nodeType) throws Throwable;
}
