/*
 * Holds one string value with a display caption and remembers the previous value whenever an
 * assignment changes it. setValue converts any input to a string first, and only a real change
 * updates oldValue and returns true. equals and compareTo look only at the value, while toString
 * returns the caption.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

public class UnitDataString implements IUnitData {

	private String value = "";

	private String oldValue = "";

	private String caption = "";

	public UnitDataString(String value, String caption) {
		this.value = value;
		this.caption = caption;
	}

	public UnitDataString() {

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
	public Object getValue() {
		return this.value;
	}

	@Override
	public boolean setValue(Object v) {
		// Conversion happens before the comparison, so assigning the number 5 to a field holding
		// "5" counts as no change and returns false.
		String stringValue = TypeConvertor.toString(v);
		if (!stringValue.equals(this.value)) {
			this.oldValue = this.value;
			this.value = stringValue;
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof UnitDataString)) {
			return false;
		}
		UnitDataString data = (UnitDataString) o;
		// Two instances whose values are both null are equal, and a null value never equals a
		// non-null one.
		if (this.value == null && data.getValue() == null) {
			return true;
		} else if (this.value == null) {
			return false;
		}
		return this.value.equals(data.getValue());
	}

	@Override
	public String toString() {
		return this.getCaption();
	}

	@Override
	public int compareTo(IUnitData object) {
		Object v = object.getValue();
		if (this.value == null) {
			// A null value sorts before any non-null value, and two nulls compare as 0.
			return v == null ? 0 : -1;
		}
		// The other value is converted to a string, so ordering is lexicographic: "10" sorts
		// before "9".
		return this.value.compareTo(TypeConvertor.toString(object.getValue()));
	}

	@Override
	public boolean isNullValue() {
		// An empty string counts as a null value, just like null itself.
		return this.value == null || this.value.isEmpty();
	}

	@Override
	public Object getOldValue() {
		return this.oldValue;
	}

	@Override
	public int getType() {
		return 6;
	}

}
