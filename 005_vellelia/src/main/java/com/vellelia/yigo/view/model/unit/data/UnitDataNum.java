/*
 * Decimal holder that converts input with TypeConvertor.toBigDecimal. setValue stores the new
 * number and returns true only when compareTo finds a difference, so 1.0 and 1.00 count as the
 * same. Zero counts as the null value, and isNegtive tests for a value below zero.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

import java.math.BigDecimal;

public class UnitDataNum implements IUnitData {
	/**
	 * The no-arg constructor leaves this at zero; the other constructor stores bd exactly as
	 * given.
	 */
	private BigDecimal value = BigDecimal.ZERO;
	private BigDecimal oldValue = BigDecimal.ZERO;
	private String caption = "";

	public UnitDataNum(BigDecimal bd, String strCaption) {
		super();
		value = bd;
		caption = strCaption;
	}

	public UnitDataNum() {
	}

	public Object getValue() {
		return value;
	}

	public boolean setValue(Object v) {
		BigDecimal bd = TypeConvertor.toBigDecimal(v);
		if(!this.check(bd)){
			oldValue = value;
			value = bd;
			return true;
		}
		return false;
		
	}
	
	private boolean check(BigDecimal bd){
		return value.compareTo(bd) == 0;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String strCaption) {
		caption = strCaption;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof UnitDataNum)) {
			return false;
		}
		UnitDataNum data = (UnitDataNum) o;
		// BigDecimal.equals also compares scale, so holders of 1.0 and 1.00 are unequal here even
		// though setValue treats those values as the same.
		return value.equals(data.getValue());
	}

	public int compareTo(IUnitData target) {
		// A null target compares as zero, so -3 against null gives -1.
		BigDecimal anOtherValue = target == null ? BigDecimal.ZERO : TypeConvertor.toBigDecimal(target.getValue());
		return value.compareTo(anOtherValue);
	}

	@Override
	public boolean isNullValue() {
		return value.compareTo(BigDecimal.ZERO) == 0;
	}

	public boolean isNegtive() {
		return value.compareTo(BigDecimal.ZERO) < 0;
	}

	@Override
	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public int getType() {
		return 5;
	}
}
