/*
 * Date holder that converts input with TypeConvertor.toDate. setValue stores the new date and
 * returns true only when it differs from the current one, moving the previous date into oldValue.
 * Captions are kept apart from values and are ignored by equals and compareTo.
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
	}

	/**
	 * Stores the date as given, with no conversion; oldValue stays null.
	 */
	public UnitDataDate(Date date, String strCaption) {
		value = date;
		caption = strCaption;
	}

	public Object getValue() {
		return value;
	}

	public boolean setValue(Object v) {
		Date date = TypeConvertor.toDate(v);
		if (!this.check(date)) {
			oldValue = value;
			value = date;
			return true;
		}
		return false;
	}
	
	private boolean check(Date date){
		// check returns true when nothing would change. When the current value is null and the
		// date is not, date.equals(null) is false, so that case counts as a change.
		if(this.value == null && date == null) return true;
		return this.value == null?date.equals(this.value):this.value.equals(date); 
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof UnitDataDate)) {
			return false;
		}
		UnitDataDate date = (UnitDataDate) o;
		// Compares values with nulls in mind: two holders with null dates are equal.
		return date.getValue() == null ? value == null : date.getValue().equals(value);
	}

	public void setCaption(String strCaption) {
		caption = strCaption;
	}

	public String getCaption() {
		return caption;
	}

	public String toString() {
		return getCaption();
	}

	public int compareTo(IUnitData target) {
		// Null sorts before non-null. null against null gives 0, a date against null gives 1, and
		// null against a date gives -1. Otherwise the target value is converted with toDate before
		// comparing.
		Object anOtherValue = target == null ? null : target.getValue();
		if (value == null && anOtherValue == null) {
			return 0;
		} else if (value != null && anOtherValue == null) {
			return 1;
		} else if (value == null && anOtherValue != null) {
			return -1;
		}
		return value.compareTo(TypeConvertor.toDate(anOtherValue));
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
		return 2;
	}
}
