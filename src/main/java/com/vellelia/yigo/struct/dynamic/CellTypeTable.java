/*
 * Process-wide registry that maps a form key to its CellTypeGroup.
 */
package com.vellelia.yigo.struct.dynamic;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 各表单(按表单key)的类型不定单元格类型定义
 */
public class CellTypeTable {
	/**
	 * Eagerly created singleton, so getInstance never returns null.
	 */
	private static final CellTypeTable instance = new CellTypeTable();

	/**
	 * ConcurrentHashMap lets threads read and register groups at once; put replaces any group
	 * already under the key.
	 */
	private ConcurrentHashMap<String, CellTypeGroup> groups = new ConcurrentHashMap<String, CellTypeGroup>();

	public static CellTypeTable getInstance() {
		return instance;
	}

	/** @return 表单没有定义时为null */
	public CellTypeGroup get(String formKey) {
		return groups.get(formKey);
	}

	public void put(String formKey, CellTypeGroup group) {
		groups.put(formKey, group);
	}
}
