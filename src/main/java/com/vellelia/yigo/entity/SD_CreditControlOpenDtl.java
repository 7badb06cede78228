/*
 * Setters for an SD_CreditControlOpenDtl bill. They tie a credit control area and a customer to a
 * source bill, given by its key, ID, number and Srcbillid, and to a BlockMoney amount. Each value
 * goes to the inherited set under the field key as written.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 单据（数据对象）SD_CreditControlOpenDtl */
public class SD_CreditControlOpenDtl extends AbstractBillEntity {
	public void setCreditControlAreaID(int value) throws Throwable {
		set("CreditControlAreaID", value);
	}

	public void setCustomerID(int value) throws Throwable {
		set("CustomerID", value);
	}

	public void setBillKey(String value) throws Throwable {
		set("BillKey", value);
	}

	public void setBillID(int value) throws Throwable {
		set("BillID", value);
	}

	public void setBillNo(String value) throws Throwable {
		set("BillNo", value);
	}

	public void setSrcbillid(int value) throws Throwable {
		set("Srcbillid", value);
	}

	public void setBlockMoney(BigDecimal value) throws Throwable {
		set("BlockMoney", value);
	}
}
