/*
 * Reads SrcParentBillDtlID from an ESD_SaleOrderPricingDtl row and writes ParentBillDtlID, which
 * is a different column.
 */
package com.vellelia.yigo.entity;

/** 表 ESD_SaleOrderPricingDtl 的一行 */
public class ESD_SaleOrderPricingDtl extends AbstractTableEntity {
	public int getSrcParentBillDtlID() {
		return getInt("SrcParentBillDtlID");
	}

	public void setParentBillDtlID(int value) {
		set("ParentBillDtlID", value);
	}
}
