/*
 * String unit data whose value, old value and caption all start empty. setValue converts input
 * with TypeConvertor.toString and records a change only when the text differs. toString shows the
 * caption rather than the value. Null and empty text both count as the null value.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

public class UnitDataString implements IUnitData {
	private String value = "";
	private String oldValue = "";
	private String caption = "";

	/**
	 * The value is stored as given, so it can be null here, unlike after setValue.
	 */
	public UnitDataString(String v, String c) {
		value = v;
		caption = c;
	}

	public UnitDataString() {
		super();
	}

	@Override
	public void setCaption(String c) {
		caption = c;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public boolean setValue(Object o_ob) {
		String tmp = TypeConvertor.toString(o_ob);
		// Because tmp is the receiver, a null stored value does not break the check; setting "a"
		// over "a" returns false.
		if (!tmp.equals(value)) {
			oldValue = value;
			value = tmp;
			return true;
		}
		return false;
	}

	public boolean equals(Object a) {
		if (a == this) {
			return true;
		} else if (a instanceof UnitDataString) {
			Object temp = ((UnitDataString) a).getValue();
			// Two holders whose values are both null are unequal.
			if (value == null || temp == null) {
				return false;
			}
			return value.equals(temp);
		}
		return false;
	}

	public String toString() {
		return getCaption();
	}

	@Override
	public int compareTo(IUnitData o_other) {
		// o_other must not be null; a null value sorts before any non-null value and equals
		// another null value.
		Object tmp = o_other.getValue();
		if (value == null) {
			if (tmp == null) {
				return 0;
			}
			return -1;
		}
		return value.compareTo(TypeConvertor.toString(o_other.getValue()));
	}

	@Override
	public boolean isNullValue() {
		if (value == null || value.isEmpty()) {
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
		return IUnitData.Str;
	}
}
