/*
 * Composite key whose parts, each a MultiKeyNode with a type and value, are compared in order by
 * the comparator from newComparator.
 */
package com.vellelia.yes.common.struct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import com.vellelia.yigo.common.def.JavaDataType;
import com.vellelia.yigo.common.util.TypeConvertor;

/**
 * A composite key (grid group values, expand conditions, row bookmarks) ordered part by part.
 */
public class MultiKey {
	private ArrayList<MultiKeyNode> values = new ArrayList<MultiKeyNode>();

	public void addValue(MultiKeyNode node) {
		values.add(node);
	}

	/** Orders keys part by part (nulls first, values by their type); a shorter key that is a prefix sorts first. */
	public static Comparator<MultiKey> newComparator() {
		return new Comparator<MultiKey>() {
			@Override
			public int compare(MultiKey k1, MultiKey k2) {
				int n = Math.min(k1.values.size(), k2.values.size());
				for (int i = 0; i < n; i++) {
					MultiKeyNode n1 = k1.values.get(i);
					// The part's type comes from the first key only; the second key's value is
					// converted by that type.
					int c = compareValue(n1.getType(), n1.getValue(), k2.values.get(i).getValue());
					if (c != 0) {
						return c;
					}
				}
				// All shared parts equal: the shorter key sorts first, e.g. (1, 2) against (1, 2,
				// 3) gives 2 minus 3, that is -1.
				return k1.values.size() - k2.values.size();
			}
		};
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareValue(int type, Object v1, Object v2) {
		if (v1 == null || v2 == null) {
			// A null part sorts before any value; two nulls are equal.
			return v1 == null ? (v2 == null ? 0 : -1) : 1;
		}
		switch (type) {
		case JavaDataType.USER_INT:
		case JavaDataType.USER_LONG:
		case JavaDataType.USER_NUMERIC: {
			// Numbers compare as BigDecimal, so 2 and 2.0 are equal whatever their Java types.
			BigDecimal d1 = TypeConvertor.toBigDecimal(v1);
			return d1.compareTo(TypeConvertor.toBigDecimal(v2));
		}
		case JavaDataType.USER_BOOLEAN:
			return TypeConvertor.toBoolean(v1).compareTo(TypeConvertor.toBoolean(v2));
		case JavaDataType.USER_DATETIME: {
			Date d1 = TypeConvertor.toDate(v1), d2 = TypeConvertor.toDate(v2);
			// A value converting to a null date sorts first, like a null part.
			return d1 == null || d2 == null ? (d1 == null ? (d2 == null ? 0 : -1) : 1) : d1.compareTo(d2);
		}
		case JavaDataType.USER_STRING:
			return TypeConvertor.toString(v1).compareTo(TypeConvertor.toString(v2));
		default:
			// Other types compare natively only when both share a class; otherwise their strings
			// compare, so 10 sorts before 9.
			if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
				return ((Comparable) v1).compareTo(v2);
			}
			return v1.toString().compareTo(v2.toString());
		}
	}
}
