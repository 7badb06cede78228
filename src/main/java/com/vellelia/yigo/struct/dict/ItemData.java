/*
 * Value pair of dictionary key and OID with null-aware equality, so it works as a map key.
 * toString joins the two fields with an underscore.
 */
package com.vellelia.yigo.struct.dict;

import org.json.JSONObject;

/**
 * 字典项的引用：字典key与项的OID。
 */
public class ItemData {
	private String itemKey;
	private Long oid;

	public ItemData(String itemKey, Long oid) {
		this.itemKey = itemKey;
		this.oid = oid;
	}

	/** JSON形如 {"itemKey":"Operator","oid":1} */
	public ItemData(JSONObject o) {
		// Missing fields become "" and 0 rather than null, so {"itemKey":"Operator"} equals new
		// ItemData("Operator", 0L).
		this(o.optString("itemKey", ""), o.optLong("oid", 0L));
	}

	public String getItemKey() {
		return itemKey;
	}

	public Long getOID() {
		return oid;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemData)) {
			return false;
		}
		ItemData other = (ItemData) o;
		return (itemKey == null ? other.itemKey == null : itemKey.equals(other.itemKey))
				&& (oid == null ? other.oid == null : oid.equals(other.oid));
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal objects hash alike; null key and null
		// OID give 0.
		return (itemKey == null ? 0 : itemKey.hashCode()) * 31 + (oid == null ? 0 : oid.hashCode());
	}

	@Override
	public String toString() {
		// Nulls print as the text null, so ItemData(null, 5L) gives "null_5".
		return itemKey + "_" + oid;
	}
}
