/*
 * Numeric unit data backed by BigDecimal, starting at zero with an empty caption. setValue
 * converts input with TypeConvertor.toBigDecimal and detects change with compareTo, so a
 * difference in scale alone is not a change. equals uses BigDecimal.equals, which does take scale
 * into account. Zero is the null value.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.view.model.unit.IUnitData;

import java.math.BigDecimal;

public class UnitDataNum implements IUnitData {
	private BigDecimal value = BigDecimal.ZERO;
	private BigDecimal oldValue = BigDecimal.ZERO;
	private String caption = "";

	public UnitDataNum(BigDecimal p, String c) {
		value = p;
		caption = c;
	}

	public UnitDataNum() {
		super();
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public boolean setValue(Object o_ob) {
		BigDecimal tempV = TypeConvertor.toBigDecimal(o_ob);
		// Example: setting 1.00 over 1.0 compares as 0, so nothing is stored and the result is
		// false.
		if (!check(tempV)) {
			oldValue = value;
			value = tempV;
			return true;
		}
		return false;
	}

	private boolean check(BigDecimal tmp) {
		if (value.compareTo(tmp) == 0) {
			return true;
		}
		return false;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public void setCaption(String c) {
		caption = c;
	}

	public boolean equals(Object a) {
		if (a == this) {
			return true;
		} else if (a instanceof UnitDataNum) {
			UnitDataNum b = (UnitDataNum) a;
			// 2.0 and 2.00 are unequal here, although setValue treats them as the same.
			if (value.equals(b.getValue())) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int compareTo(IUnitData o) {
		// A null other compares as zero, so a value of 5 gives 1.
		BigDecimal tmp = (o == null) ? BigDecimal.ZERO : TypeConvertor
				.toBigDecimal(o.getValue());
		return value.compareTo(tmp);
	}

	@Override
	public boolean isNullValue() {
		if (value.compareTo(BigDecimal.ZERO) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * True only for values strictly below zero; zero is not negative.
	 */
	public boolean isNegtive() {
		if (value.compareTo(BigDecimal.ZERO) < 0) {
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
		return IUnitData.Num;
	}
}
