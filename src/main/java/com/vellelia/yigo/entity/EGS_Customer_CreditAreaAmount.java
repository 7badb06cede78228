/*
 * Row of EGS_Customer_CreditAreaAmount giving two limit amounts as BigDecimal.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 EGS_Customer_CreditAreaAmount 的一行 */
public class EGS_Customer_CreditAreaAmount extends AbstractTableEntity {
	public BigDecimal getMaxlimitAmount() {
		return getNumeric("MaxlimitAmount");
	}

	/**
	 * The underscore is not part of the column name; this reads TotalLimitAmount.
	 */
	public BigDecimal get_TotalLimitAmount() {
		return getNumeric("TotalLimitAmount");
	}
}
