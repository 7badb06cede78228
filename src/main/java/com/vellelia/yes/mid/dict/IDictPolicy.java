/*
 * Defines the SQL a dictionary needs to load items by OID, list all items, search, and walk the
 * tree through parents and children; each method returns statements with their values and runs
 * nothing.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.struct.dict.ItemData;

import java.util.List;
import java.util.Map;

/**
 * 一个字典取数的SQL：按OID载入字典项、全部字典项、查找、父节点、子节点。
 */
public interface IDictPolicy {

	/** @return 表key -> 载入这些OID的字典项在这个表里的数据的SQL */
	public Map<String, PrepareSQL> getItemSQL(List<Long> oids) throws Throwable;

	/**
	 * stateMask selects enable states as AbstractDictPolicy.processStateMask reads them (1
	 * enabled, 2 disabled, 4 voided); ignoreRights set to true leaves out the operator's
	 * data-rights condition.
	 */
	public PrepareSQL getAllItemSQL(PrepareSQL filterSQL, int stateMask, boolean ignoreRights, int formState) throws Throwable;

	public Map<String, PrepareSQL> getAllItemSQLMap(PrepareSQL filterSQL, int stateMask, boolean ignoreRights) throws Throwable;

	public PrepareSQL getQuerySQL(String queryFields, Object value, PrepareSQL filterSQL, ItemData root, int stateMask, boolean isFuzzy, boolean ignoreRights, int queryMatchType, int formState) throws Throwable;

	public PrepareSQL getQuerySQL(String queryField, String fieldValue, PrepareSQL filterSQL, ItemData root, int stateMask, boolean ignoreRights, int formState) throws Throwable;

	public PrepareSQL getParentIDSQL(ItemData itemData) throws Throwable;

	public PrepareSQL getChildrenSQL(ItemData pItemData, PrepareSQL filterSQL, int formState, int stateMask, boolean ignoreRights) throws Throwable;
}
