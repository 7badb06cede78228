/*
 * Stores the field values of one item identified by OID, in a map keyed by field key.
 */
package com.vellelia.yes.view.mem;

import java.util.HashMap;

public class MemItem {
	
	/**
	 * The -1 is only an initializer; the constructor always sets the given oid.
	 */
	private long OID = -1L;
	
	private HashMap<String, Object> valueMap = null;
	
	public MemItem(long oid) {
		this.OID = oid;
		this.valueMap = new HashMap<String, Object>();
	}
	
	public long getOID() {
		return OID;
	}
	
	/**
	 * Tells a field stored with a null value apart from an absent one, which get alone cannot.
	 */
	public boolean containts(String fieldKey) {
		return this.valueMap.containsKey(fieldKey);
	}
	
	public void put(String fieldKey, Object value) {
		this.valueMap.put(fieldKey, value);
	}
	
	public Object get(String fieldKey) {
		return this.valueMap.get(fieldKey);
	}

}
