/*
 * Contract for reading and writing dictionary data: enabling items, loading them by OID, fuzzy
 * lookup with a matching count, locating one item, and walking parents and children. Most reads
 * take a formState, a stateMask, an optional IItemFilter and, in some overloads, ignoreRights.
 */
package com.vellelia.yigo.mid.dict.io;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.tools.dict.IItemFilter;

import java.util.List;

/**
 * 字典数据的读写：启用/停用、按OID载入字典项、模糊查找、定位、父节点与子节点。
 */
public interface IDictIO {

	/**
	 * Sets the enable state given by enable on every item of itemKey whose OID is in oids.
	 */
	public void enabledDict(DefaultContext context, String itemKey, List<Long> oids, int enable) throws Throwable;

	/**
	 * Loads the full items for the listed OIDs.
	 */
	public List<Item> loadItems(DefaultContext context, String itemKey, List<Long> oids) throws Throwable;

	/**
	 * All items that pass the filter and the state mask. The overload below has no ignoreRights
	 * argument.
	 */
	public List<Item> getAllItems(DefaultContext context, String itemKey, IItemFilter itemFilter, int formState, int stateMask, boolean ignoreRights) throws Throwable;

	public List<Item> getAllItems(DefaultContext context, String itemKey, IItemFilter itemFilter, int formState, int stateMask) throws Throwable;

	/**
	 * One page of fuzzy matches on fuzzyFields, starting at startRow with at most maxRows results,
	 * optionally limited to the subtree under root.
	 */
	public List<ItemData> lookup(DefaultContext context, String itemKey, String fuzzyFields, String fuzzyValue, IItemFilter filter, ItemData root, int formState, int stateMask, int startRow, int maxRows, boolean ignoreRights, int queryMatchType) throws Throwable;

	/**
	 * Counts the same matches as lookup, but the parameter order differs: stateMask, ignoreRights,
	 * queryMatchType and then formState come after root.
	 */
	public long getLookupCount(DefaultContext context, String itemKey, String fuzzyFields, String fuzzyValue, IItemFilter filter, ItemData root, int stateMask, boolean ignoreRights, int queryMatchType, int formState) throws Throwable;

	/**
	 * Finds the single item whose field equals value. locate2 below takes the value as a String on
	 * queryField.
	 */
	public ItemData locate(DefaultContext context, String itemKey, String field, Object value, IItemFilter filter, ItemData root, int stateMask, boolean ignoreRights, int formState) throws Throwable;

	public ItemData locate2(DefaultContext context, String itemKey, String queryField, String fieldValue, IItemFilter filter, ItemData root, int stateMask, boolean ignoreRights, int formState) throws Throwable;

	/**
	 * Parents of child, returned as a list of ItemData.
	 */
	public List<ItemData> getParentID(DefaultContext context, String itemKey, ItemData child) throws Throwable;

	/**
	 * Direct children of itemData. The overload below adds ignoreRights.
	 */
	public List<ItemData> getChildren(DefaultContext context, String itemKey, int formState, ItemData itemData, int stateMask, IItemFilter itemFilter) throws Throwable;

	public List<ItemData> getChildren(DefaultContext context, String itemKey, int formState, ItemData itemData, int stateMask, IItemFilter itemFilter, boolean ignoreRights) throws Throwable;
}
