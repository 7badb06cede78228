/*
 * Row of EMM_PurchaseOrderMaterialDtl with material, amount and conversion getters, plus three
 * setters that mark their columns as modified.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 EMM_PurchaseOrderMaterialDtl 的一行 */
public class EMM_PurchaseOrderMaterialDtl extends AbstractTableEntity {
	public int getMaterialID() {
		return getInt("MaterialID");
	}

	public BigDecimal getBaseAmount() {
		return getNumeric("BaseAmount");
	}

	public BigDecimal getStockInItemAmount() {
		return getNumeric("StockInItemAmount");
	}

	/**
	 * Reads the same StockInItemAmount column as getStockInItemAmount; the underscore prefix
	 * changes nothing.
	 */
	public BigDecimal get_StockInItemAmount() {
		return getNumeric("StockInItemAmount");
	}

	public BigDecimal getConvertPer() {
		return getNumeric("ConvertPer");
	}

	public void setReturnsItem(int value) {
		set("ReturnsItem", value);
	}

	public void setBaseAmount(BigDecimal value) {
		set("BaseAmount", value);
	}

	public void setItemAmount(BigDecimal value) {
		set("ItemAmount", value);
	}
}
