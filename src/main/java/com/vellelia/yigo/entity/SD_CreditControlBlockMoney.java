/*
 * Setters for an SD_CreditControlBlockMoney bill, which pairs a credit control area and a customer
 * with a BlockMoney amount kept as BigDecimal.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 单据（数据对象）SD_CreditControlBlockMoney */
public class SD_CreditControlBlockMoney extends AbstractBillEntity {
	public void setCreditControlAreaID(int value) throws Throwable {
		set("CreditControlAreaID", value);
	}

	public void setCustomerID(int value) throws Throwable {
		set("CustomerID", value);
	}

	public void setBlockMoney(BigDecimal value) throws Throwable {
		set("BlockMoney", value);
	}
}
