/*
 * Row of ESD_GoodIssueDtl that reads the move type as an int, and net money, over value and base
 * amount as BigDecimal.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 ESD_GoodIssueDtl 的一行 */
public class ESD_GoodIssueDtl extends AbstractTableEntity {
	public int getMovetypeid() {
		return getInt("Movetypeid");
	}

	public BigDecimal getItemNetMoney() {
		return getNumeric("ItemNetMoney");
	}

	public BigDecimal getOverValue() {
		return getNumeric("OverValue");
	}

	public BigDecimal getBaseAmount() {
		return getNumeric("BaseAmount");
	}
}
