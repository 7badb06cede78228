/*
 * Stores a named set of values for one object identified by OID, in a HashMap with case-sensitive
 * keys.
 */
package com.vellelia.yes.view.mem;

import java.util.HashMap;

public class MemItem {
	
	private long OID = -1L;
    private HashMap<String, Object> valueMap = null;
	
	public MemItem(long OID) {
		this.OID = OID;
        this.valueMap = new HashMap<String, Object>();
	}

	public long getOID() {
		return OID;
	}

    /**
     * Because HashMap accepts null values, this tells a key stored with null apart from a key that
     * is absent, where get returns null for both.
     */
    public boolean containts(String key) {
        return valueMap.containsKey(key);
    }
    
    public void put(String key, Object value) {
        valueMap.put(key, value);
    }
    
    public Object get(String key) {
        return valueMap.get(key);
    }
}
