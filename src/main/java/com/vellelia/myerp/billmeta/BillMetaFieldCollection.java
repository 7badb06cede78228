/*
 * Keys are lower-cased on add and on lookup, so Item("OID") finds "oid"; add keeps the first field
 * for a repeated key.
 */
package com.vellelia.myerp.billmeta;

import java.util.LinkedHashMap;

/** 按字段键（不分大小写）存放的字段 */
public class BillMetaFieldCollection extends LinkedHashMap<String, BillMetaField> {
	private static final long serialVersionUID = 1L;

	/** @return 没有该字段时为 null */
	public BillMetaField Item(String key) {
		return get(key.toLowerCase());
	}

	void add(BillMetaField field) {
		putIfAbsent(field.Key.toLowerCase(), field);
	}
}
