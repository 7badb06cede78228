/*
 * Boolean holder that converts input with TypeConvertor.toBoolean. setValue records the previous
 * value and returns true only when the converted value really changes. false counts as the null
 * value, and captions play no part in equals.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

public class UnitDataBoolean implements IUnitData {
	/**
	 * Starts at false, and setValue only ever assigns a primitive boolean, so value is never null.
	 */
	private Boolean value = false; // 记录真实数据
	private Boolean oldValue = false; // 记录真实数据
	private String caption = "false";

	public UnitDataBoolean() {
	}

	public UnitDataBoolean(Object data, String strCaption) {
		super();
		// Runs through setValue, so passing data that converts to false leaves both value and
		// oldValue false.
		setValue(data);
		caption = strCaption;
	}

	public boolean setValue(Object data) {
		boolean newValue = TypeConvertor.toBoolean(data);
		if(!value.equals( newValue )){
			oldValue = value;
			value = newValue;
			return true;
		}
		return false;
	}

	public Object getValue() {
		return value;
	}

	public void setCaption(String strCaption) {
		caption = strCaption;
	}

	public String getCaption() {
		return caption;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof UnitDataBoolean)) {
			return false;
		}
		UnitDataBoolean data = (UnitDataBoolean) obj;
		// Only the values are compared; captions are ignored.
		return data.getValue().equals(value);
	}

	public int compareTo(IUnitData data) {
		// A null target compares as false, so true against null gives 1 and false against null
		// gives 0.
		Boolean anOtherValue = data == null ? false : TypeConvertor.toBoolean(data.getValue());
		return value.compareTo(anOtherValue);
	}
	
	public String toString() {
		return getCaption();
	}
	@Override
	public boolean isNullValue() {
		return !value.booleanValue();
	}

	@Override
	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public int getType() {
		return 1;
	}
}
