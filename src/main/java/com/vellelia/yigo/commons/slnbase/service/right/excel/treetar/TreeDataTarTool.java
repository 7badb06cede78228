package com.vellelia.yigo.commons.slnbase.service.right.excel.treetar;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Builds a tree cache from parent links and walks it upwards. */
public class TreeDataTarTool {

	public static TreeCacheData initTreeData(Set<TreeUnit> units) {
		Map<Long, TreeUnit> map = new HashMap<Long, TreeUnit>();
		for (TreeUnit unit : units) {
			map.put(unit.getId(), unit);
		}
		return new TreeCacheData(map);
	}

	/** The ancestors of id up to the root, nearest first (id itself too if includeSelf). */
	public static Set<Long> findDirectAncestors(TreeCacheData tree, Long id, boolean includeSelf) {
		return findDirectAncestors(tree, id, Long.MAX_VALUE, includeSelf);
	}

	/** As above, but at most maxLevel ancestors. */
	public static Set<Long> findDirectAncestors(TreeCacheData tree, Long id, Long maxLevel, boolean includeSelf) {
		Set<Long> result = new LinkedHashSet<Long>();
		if (includeSelf) {
			result.add(id);
		}
		Map<Long, TreeUnit> map = tree.getTreeDataCache();
		TreeUnit unit = map.get(id);
		// a visited check guards against a cycle in the data
		for (long level = 0; unit != null && unit.getParentId() > 0 && level < maxLevel; level++) {
			if (unit.getParentId() == id || !result.add(unit.getParentId())) {
				break;
			}
			unit = map.get(unit.getParentId());
		}
		return result;
	}
}
