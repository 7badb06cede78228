/*
 * Holds a value of any type with no conversion and no change check. Every setValue moves the
 * current value into oldValue and reports true, and getType returns 7.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.view.model.unit.IUnitData;

/**
 * 任意类型对象。
 *
 */
public class UnitDataAny implements IUnitData {

	private Object value = null;
	private Object oldValue = null;
	private String caption = null;
	
	
	@Override
	public boolean setValue(Object dat) {
		oldValue = value;
		value = dat;
		return true;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setCaption(String strCaption) {
		caption = strCaption;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public int compareTo(IUnitData target) {
		// Returns -1 for every target, null included, so this holder never compares as equal or
		// greater.
		return -1;
	}

	@Override
	public boolean isNullValue() {
		return value == null;
	}

	@Override
	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public int getType() {
		return 7;
	}

}
