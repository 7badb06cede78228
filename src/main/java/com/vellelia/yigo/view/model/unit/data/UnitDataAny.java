/*
 * Unit data that stores any object without conversion. setValue always moves the current value
 * into oldValue and reports a change, even when the same object is set again. The value counts as
 * null only when it is null.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.view.model.unit.IUnitData;

public class UnitDataAny implements IUnitData {

	private Object value = null;
	private Object oldValue = null;
	private String caption = null;

	@Override
	public boolean setValue(Object o_ob) {
		oldValue = this.value;
		value = o_ob;
        return true;
	}

	@Override
	public Object getValue() {
		return value;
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
	public int compareTo(IUnitData o) {
		// Fixed result: this value sorts before any other value, including an equal one.
		return -1;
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
		return IUnitData.Any;
	}
}
