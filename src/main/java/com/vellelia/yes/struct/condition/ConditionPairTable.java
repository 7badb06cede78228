/*
 * Collects query conditions per table key in three maps, each filled through its add method, and a
 * second add for the same key replaces the first. Once collection ends, buildPairMap prunes the
 * pair map and the sub-table map, so later readers find only tables with at least one condition.
 * The advanced-condition map is never pruned.
 */
package com.vellelia.yes.struct.condition;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yigo.struct.condition.CompConditionItem;

import java.util.ArrayList;

/**
 * 按表整理的查询条件：表key -> 条件列表；表key -> (子表key -> 条件列表)；表key -> 高级条件。
 */
public class ConditionPairTable {
	private StringHashMap<ArrayList<ConditionPair>> pairLists = new StringHashMap<ArrayList<ConditionPair>>();
	private StringHashMap<StringHashMap> subPairLists = new StringHashMap<StringHashMap>();
	private StringHashMap<ArrayList<CompConditionItem>> highLists = new StringHashMap<ArrayList<CompConditionItem>>();

	public ArrayList<ConditionPair> getPairList(String tableKey) {
		return pairLists.get(tableKey);
	}

	public void addPairList(String tableKey, ArrayList<ConditionPair> pairList) {
		pairLists.put(tableKey, pairList);
	}

	/** @return 子表key -> ArrayList&lt;ConditionPair&gt; */
	public StringHashMap getSubPairList(String tableKey) {
		return subPairLists.get(tableKey);
	}

	public void addSubPairList(String tableKey, StringHashMap subPairList) {
		subPairLists.put(tableKey, subPairList);
	}

	public ArrayList<CompConditionItem> getHighList(String tableKey) {
		return highLists.get(tableKey);
	}

	public void addHighList(String tableKey, ArrayList<CompConditionItem> highList) {
		highLists.put(tableKey, highList);
	}

	/** 条件收集完成后调用：去掉没有条件的表 */
	public void buildPairMap() {
		// Iterates over a copy of the key set so entries can be removed inside the loop without a
		// ConcurrentModificationException.
		for (String key : new ArrayList<String>(pairLists.keySet())) {
			if (isEmpty(pairLists.get(key))) {
				pairLists.remove(key);
			}
		}
		for (String key : new ArrayList<String>(subPairLists.keySet())) {
			StringHashMap sub = subPairLists.get(key);
			// Empty sub-table lists go first, so a table whose sub-tables all turn out empty is
			// then removed as a whole.
			for (Object subKey : new ArrayList<Object>(sub.keySet())) {
				if (isEmpty(sub.get(subKey))) {
					sub.remove(subKey);
				}
			}
			if (sub.isEmpty()) {
				subPairLists.remove(key);
			}
		}
	}

	/**
	 * Null and empty count alike; any non-null value must be an ArrayList for the cast to succeed.
	 */
	private static boolean isEmpty(Object list) {
		return list == null || ((ArrayList<?>) list).isEmpty();
	}
}
