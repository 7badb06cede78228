/*
 * Records, per group key, the set of operation keys that are allowed, plus an all-rights flag that
 * is stored separately and not consulted when rights are added.
 */
package com.vellelia.yigo.struct.rights;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 自定义操作权限：分组key -> 有权限的操作key
 */
public class CustomRights {
	private boolean hasAllRights;
	private LinkedHashMap<String, Set<String>> rights = new LinkedHashMap<String, Set<String>>();

	public void setHasAllRights(boolean hasAllRights) {
		this.hasAllRights = hasAllRights;
	}

	public boolean isHasAllRights() {
		return hasAllRights;
	}

	public void addRights(String groupKey, String optKey) {
		// The first right in a group creates its ordered set; adding the same operation again has
		// no effect.
		Set<String> opts = rights.get(groupKey);
		if (opts == null) {
			opts = new LinkedHashSet<String>();
			rights.put(groupKey, opts);
		}
		opts.add(optKey);
	}

	/**
	 * Returns the live entry set of the map, so removing entries through it changes the stored
	 * rights.
	 */
	public Set<Map.Entry<String, Set<String>>> CustomRightsSet() {
		return rights.entrySet();
	}
}
