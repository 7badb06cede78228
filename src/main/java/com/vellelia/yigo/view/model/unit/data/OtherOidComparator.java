/*
 * Orders ItemData objects by ascending OID and is used by UnitDataDict.check to sort the list it
 * is comparing against; a null first argument sorts first and a null second argument sorts last.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.struct.dict.ItemData;

import java.util.Comparator;

// 按id排序
final class OtherOidComparator implements Comparator {
	private UnitDataDict dict;

	OtherOidComparator(UnitDataDict d) {
		dict = d;
	}

	public final int compare(Object a, Object b) {
		ItemData d1 = (ItemData) a;
		ItemData d2 = (ItemData) b;
		ItemData t = d1;
		if (t == null) {
			return -1;
		}
		if (d2 == null) {
			return 1;
		}
		return t.getOID().compareTo(d2.getOID());
	}
}
