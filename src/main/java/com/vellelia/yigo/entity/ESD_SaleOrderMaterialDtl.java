/*
 * Reads three money columns of one ESD_SaleOrderMaterialDtl row as BigDecimal values, each looked
 * up by column name through the inherited getNumeric.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 ESD_SaleOrderMaterialDtl 的一行 */
public class ESD_SaleOrderMaterialDtl extends AbstractTableEntity {
	public BigDecimal getItemNetMoney() {
		return getNumeric("ItemNetMoney");
	}

	public BigDecimal getSD_SaleInvoiceValue() {
		return getNumeric("SD_SaleInvoiceValue");
	}

	public BigDecimal getBaseAmount() {
		return getNumeric("BaseAmount");
	}
}
