/*
 * Boolean unit data whose value and oldValue both start as FALSE and whose caption starts as
 * "false". setValue converts any input with TypeConvertor.toBoolean and updates oldValue only on a
 * real change. A false value counts as the null value.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

public class UnitDataBoolean implements IUnitData {
	// 此处的 Boolean 会被 IUnitData.Boolean 常量遮蔽，需写全限定名
	private Boolean value = java.lang.Boolean.FALSE;
	private Boolean oldValue = java.lang.Boolean.FALSE;
	private String caption = "false";

	public UnitDataBoolean() {
	}

	/**
	 * The caption is assigned after setValue, so the given text is kept whatever the converted
	 * value is.
	 */
	public UnitDataBoolean(Object tmp, String c) {
		setValue(tmp);
		caption = c;
	}

	@Override
	public boolean setValue(Object ob) {
		boolean temp = TypeConvertor.toBoolean(ob);
		// temp is autoboxed, so equals compares by value: setting true over false returns true,
		// and setting true again returns false.
		if (!value.equals(temp)) {
			oldValue = value;
			value = temp;
			return true;
		}
		return false;
		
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

	public boolean equals(Object a) {
		if (a == this) {
			return true;
		} else if (a instanceof UnitDataBoolean) {
			return ((UnitDataBoolean) a).getValue().equals(value);
		}
		return false;
	}

	@Override
	public int compareTo(IUnitData o_other) {
		// A null other compares as false, so a true value gives 1 and a false value gives 0.
		Boolean tobool = false;
		if (null != o_other) {
			tobool = TypeConvertor.toBoolean(o_other.getValue());
		}
		return value.compareTo(tobool);
	}

	public String toString() {
		return getCaption();
	}

	@Override
	public boolean isNullValue() {
		// The Boolean is unboxed, so every false value reads as empty.
		if (false == value) {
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
		return IUnitData.Boolean;
	}
}
