/*
 * Row of ESD_CreditControlOpenDtl that reads the source bill, credit area and customer IDs as
 * ints, and sets BlockMoney, which is recorded as modified.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 ESD_CreditControlOpenDtl 的一行 */
public class ESD_CreditControlOpenDtl extends AbstractTableEntity {
	public int getSrcbillid() {
		return getInt("Srcbillid");
	}

	public int getCreditControlAreaID() {
		return getInt("CreditControlAreaID");
	}

	public int getCustomerID() {
		return getInt("CustomerID");
	}

	public void setBlockMoney(BigDecimal value) {
		set("BlockMoney", value);
	}
}
