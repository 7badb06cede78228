/*
 * Indexes DictMemInstance objects by item key, lowercasing the key on add and get so that lookups
 * ignore case.
 */
package com.vellelia.yes.view.mem;

import java.util.HashMap;

public class DictMemCache {
	
	private HashMap<String, DictMemInstance> instanceMap = null;
	
	public DictMemCache() {
		this.instanceMap = new HashMap<String, DictMemInstance>();
	}
	
	public void add(DictMemInstance instance) {
		// A later instance whose key differs only in case replaces the earlier one.
		this.instanceMap.put(instance.getItemKey().toLowerCase(), instance);
	}
	
	public DictMemInstance get(String itemKey) {
		return this.instanceMap.get(itemKey.toLowerCase());
	}
	
}
