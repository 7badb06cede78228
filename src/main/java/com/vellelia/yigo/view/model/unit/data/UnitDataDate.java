/*
 * Date unit data whose value and oldValue start as null. setValue converts input with
 * TypeConvertor.toDate and uses check to detect equality, including the case where both dates are
 * null. Only a real change moves the old date into oldValue. compareTo puts null before any date.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

import java.util.Date;

public class UnitDataDate implements IUnitData {
	private Date value;
	private Date oldValue;
	private String caption = "";

	public UnitDataDate() {
		super();
	}

	/**
	 * Sets the value directly, without conversion, and leaves oldValue null.
	 */
	public UnitDataDate(Date v, String c) {
		value = v;
		caption = c;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public boolean setValue(Object ob) {
		Date temp = TypeConvertor.toDate(ob);
		// check returns true for "same", so the swap happens only when it is false; a null date
		// set over null returns false.
		if (!check(temp)) {
			oldValue = value;
			value = temp;
			return true;
		}
		return false;
	}

	private boolean check(Date tmp) {
		if (value == null && tmp == null) {
			return true;
		}
		if (value == null) {
			// tmp is non-null here, so equals(null) is false and any date that replaces null
			// counts as a change.
			return tmp.equals(value);
		}
		return value.equals(tmp);
	}

	public boolean equals(Object a) {
		if (a == this) {
			return true;
		} else if (a instanceof UnitDataDate) {
			Object temp = ((UnitDataDate) a).getValue();
			// Unlike check, two holders whose dates are both null are unequal here.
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
		// The other value is converted again, so any IUnitData whose value TypeConvertor can turn
		// into a Date can be compared.
		return value.compareTo(TypeConvertor.toDate(other));
	}

	@Override
	public boolean isNullValue() {
		if (value == null) {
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
		return IUnitData.Date;
	}
}
