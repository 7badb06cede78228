/*
 * Holds a date as a Long together with a caption, and remembers the previous value whenever an
 * assignment changes it. setValue converts its input to a Long and asks check whether it equals
 * the stored value. Only a difference updates oldValue and returns true. equals and compareTo use
 * only the value, nulls sort first, and a zero value counts as empty.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

/**
 * UTC日期，以Long保存
 */
public class UnitDataUTCDate implements IUnitData {
	private Long value;
	private Long oldValue;
	private String caption = "";

	public UnitDataUTCDate() {

	}

	public UnitDataUTCDate(Long date, String caption) {
		this.value = date;
		this.caption = caption;
	}

	@Override
	public Object getValue() {
		return this.value;
	}

	@Override
	public boolean setValue(Object v) {
		// Null is kept as null instead of being passed to the converter, so clearing the date is a
		// real assignment.
		Long longValue = v == null ? null : TypeConvertor.toLong(v);
		if (!this.check(longValue)) {
			this.oldValue = this.value;
			this.value = longValue;
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the new value equals the stored one, including when both are null. When
	 * the stored value is null and the new one is not, v.equals(null) yields false, so setValue
	 * treats it as a change.
	 */
	private boolean check(Long v) {
		if (this.value == null && v == null) {
			return true;
		} else if (this.value == null) {
			return v.equals(this.value);
		}
		return this.value.equals(v);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof UnitDataUTCDate)) {
			return false;
		}
		UnitDataUTCDate data = (UnitDataUTCDate) o;
		return data.getValue() == null ? this.value == null : data.getValue().equals(this.value);
	}

	@Override
	public void setCaption(String strCaption) {
		this.caption = strCaption;
	}

	@Override
	public String getCaption() {
		return this.caption;
	}

	@Override
	public String toString() {
		return this.getCaption();
	}

	@Override
	public int compareTo(IUnitData target) {
		// A null target is handled like a target whose value is null.
		Object anOtherValue = target == null ? null : target.getValue();
		if (this.value == null && anOtherValue == null) {
			return 0;
		} else if (this.value != null && anOtherValue == null) {
			return 1;
		} else if (this.value == null && anOtherValue != null) {
			return -1;
		}
		// Both sides are non-null here, and the other value goes through TypeConvertor.toLong
		// before the Long comparison.
		return this.value.compareTo(TypeConvertor.toLong(anOtherValue));
	}

	@Override
	public boolean isNullValue() {
		// A stored 0 is reported as a null value, the same as null.
		return this.value == null || this.value == 0;
	}

	@Override
	public Object getOldValue() {
		return this.oldValue;
	}

	@Override
	public int getType() {
		return 8;
	}

}
