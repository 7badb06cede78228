/*
 * Maps MultiKey group keys to GroupRowBkmk rows in a TreeMap ordered by MultiKey.newComparator(),
 * so keys match by that comparator. put replaces an existing entry, and get returns null for an
 * absent key.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;

import java.util.TreeMap;

public class GridGroupMap {
	private TreeMap<MultiKey, GroupRowBkmk> map = null;
	
	public GridGroupMap() {
		this.map = new TreeMap<MultiKey, GroupRowBkmk>(MultiKey.newComparator());
	}
	
	public void put(MultiKey key, GroupRowBkmk value) {
		this.map.put(key, value);
	}
	
	public GroupRowBkmk get(MultiKey key) {
		return this.map.get(key);
	}
	
	
}
