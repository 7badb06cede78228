/*
 * Row of ESD_SaleInvoiceMaterialDtl giving net money as BigDecimal and Srcbillid as an int.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 ESD_SaleInvoiceMaterialDtl 的一行 */
public class ESD_SaleInvoiceMaterialDtl extends AbstractTableEntity {
	public BigDecimal getItemNetMoney() {
		return getNumeric("ItemNetMoney");
	}

	public int getSrcbillid() {
		return getInt("Srcbillid");
	}
}
