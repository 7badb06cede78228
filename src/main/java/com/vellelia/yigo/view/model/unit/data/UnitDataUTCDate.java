/*
 * Timestamp unit data held as a Long, with value and oldValue starting as null. setValue keeps
 * null input as null and converts anything else with TypeConvertor.toLong, moving the old value
 * into oldValue only on a change. compareTo places null first. isNullValue treats both null and 0
 * as empty, although the two are stored as different values.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

public class UnitDataUTCDate implements IUnitData {
	private Long value;
	private Long oldValue;
	private String caption = "";

	public UnitDataUTCDate() {
		super();
	}

	public UnitDataUTCDate(Long v, String c) {
		value = v;
		caption = c;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public boolean setValue(Object ob) {
		// Null is checked before conversion, so clearing the value stores null instead of a
		// converted result.
		Long temp = ob == null ? null : TypeConvertor.toLong(ob);
		if (!check(temp)) {
			oldValue = value;
			value = temp;
			return true;
		}
		return false;
	}

	private boolean check(Long tmp) {
		if (value == null && tmp == null) {
			return true;
		}
		if (value == null) {
			// tmp is non-null here, so equals(null) is false and any number that replaces null
			// counts as a change.
			return tmp.equals(value);
		}
		return value.equals(tmp);
	}

	public boolean equals(Object a) {
		if (a == this) {
			return true;
		} else if (a instanceof UnitDataUTCDate) {
			Object temp = ((UnitDataUTCDate) a).getValue();
			// Two holders whose values are both null are unequal, unlike in check.
			if (value == null || temp == null) {
				return false;
			}
			return value.equals(temp);
		}
		return false;
	}

	@Override
	public void setCaption(String c) {
		caption = c;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	public String toString() {
		return getCaption();
	}

	@Override
	public int compareTo(IUnitData o_other) {
		Object other = (o_other == null) ? null : o_other.getValue();
		if (value == null && other == null) {
			return 0;
		}
		if (value != null && other == null) {
			return 1;
		}
		if (value == null && other != null) {
			return -1;
		}
		return value.compareTo(TypeConvertor.toLong(other));
	}

	@Override
	public boolean isNullValue() {
		// Example: setValue(0L) over null returns true, yet isNullValue still returns true.
		if (value == null || value.longValue() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public int getType() {
		return IUnitData.UTCDate;
	}
}
