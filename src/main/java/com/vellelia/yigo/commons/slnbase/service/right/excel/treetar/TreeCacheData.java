package com.vellelia.yigo.commons.slnbase.service.right.excel.treetar;

import java.util.Map;

/** A tree kept in memory: its nodes by ID. */
public class TreeCacheData {
	private final Map<Long, TreeUnit> treeDataCache;

	public TreeCacheData(Map<Long, TreeUnit> treeDataCache) {
		this.treeDataCache = treeDataCache;
	}

	public Map<Long, TreeUnit> getTreeDataCache() {
		return treeDataCache;
	}
}
