/*
 * Holds MemItem objects for one item key, indexed by OID; adding an item with an existing OID
 * replaces the old one.
 */
package com.vellelia.yes.view.mem;

import java.util.HashMap;

public class DictMemInstance {

	private String itemKey = null;
	
	public HashMap<Long, MemItem> itemMap = null;

	public DictMemInstance(String itemKey) {
		this.itemKey = itemKey;
		this.itemMap = new HashMap<Long, MemItem>();
	}
	
	public String getItemKey() {
		return itemKey;
	}
	
	public void add(MemItem item) {
		this.itemMap.put(item.getOID(), item);
	}
	
	/**
	 * Returns null for an unknown OID.
	 */
	public MemItem get(long oid) {
		return this.itemMap.get(oid);
	}
	
}
