/*
 * Declares what a dictionary tree view offers. It adds, removes and refreshes nodes built from
 * Item data, and looks nodes up by key or tree path. It also expands and selects nodes and narrows
 * what is shown through a fuzzy value, an IDictFilter and a state mask. Nodes are handed around as
 * IDictViewItem.
 */
package com.vellelia.yigo.view.model.component.dictview;

import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.view.model.unit.dictfilter.IDictFilter;

/**
 * 字典树视图（如：部门树）的接口
 * 
 *
 */
public interface IDictView {

	/**
	 * 根据IDictViewItem添加一个节点，Item不能为空
	 * 
	 * @throws Throwable
	 */
	void addNodeByItem(IDictViewItem parentNode,Item item) throws Throwable;

	/**
	 * 根据key删除一个节点，key不能为空
	 * 
	 * @throws Throwable
	 */
	void removeNode(String key) throws Throwable;

	/**
	 * 该函数不带参数和返回值，只有在前端调用展现的方案下需要使用，作用为将拿到的节点列表数据进行展现
	 */
	void showData();

	void setFuzzyValue(String fuzzyValue);

	void setDictFilter(IDictFilter dictFilter);

	IDictFilter getDictFilter();

	void setStateMask(int stateMask);

	IDictViewItem getSelectionItem();

	/**
	 * 获取字典树节点的key值
	 */
	String getItemKey();

	void expandNode(IDictViewItem itemNode);

	/**
	 * Single-key lookup; the overload below locates a node from a whole tree path and can search
	 * recursively.
	 */
	IDictViewItem findDictViewItem(String key);

	/**
	 * 根据选中的节点树路径获取到对应的节点的IDictViewItem
	 * 
	 * @param treePath
	 *            (默认决定是由字典的Code作为树路径)
	 */
	IDictViewItem findDictViewItem(String[] treePath, boolean recursion) throws Throwable;

	void select(IDictViewItem itemNode);

	void clearSelection();

	/**
	 * Takes the parent whose subtree is reloaded; like the add and remove methods, it may throw
	 * any Throwable.
	 */
	void refreshNode(IDictViewItem parentNode) throws Throwable;
}
