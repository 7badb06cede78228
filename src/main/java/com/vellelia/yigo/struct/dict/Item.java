/*
 * Names a dictionary item by key and OID; getID returns the same value as getOID.
 */
package com.vellelia.yigo.struct.dict;

/**
 * 字典项：BaseItem的值与标题，按OID标识。
 */
public class Item extends BaseItem {

	public Item(String itemKey, long oid) {
		super(itemKey, oid);
	}

	public long getID() {
		return getOID();
	}
}
