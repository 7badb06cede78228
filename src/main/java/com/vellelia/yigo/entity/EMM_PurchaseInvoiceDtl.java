/*
 * Row of EMM_PurchaseInvoiceDtl with setters for plant, material, prices, amounts, tax code and
 * unit, plus one getter. Each setter marks its column as modified for a row update.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 EMM_PurchaseInvoiceDtl 的一行 */
public class EMM_PurchaseInvoiceDtl extends AbstractTableEntity {
	public void setPlantID(int value) {
		set("PlantID", value);
	}

	public void setMaterialID(int value) {
		set("MaterialID", value);
	}

	public void setStockOrderItemNetPrice(BigDecimal value) {
		set("StockOrderItemNetPrice", value);
	}

	public void setItemNetPrice(BigDecimal value) {
		set("ItemNetPrice", value);
	}

	public void setStockinitemAmount(BigDecimal value) {
		set("StockinitemAmount", value);
	}

	public void setItemAmount(BigDecimal value) {
		set("ItemAmount", value);
	}

	public void setItemNetMoney(BigDecimal value) {
		set("ItemNetMoney", value);
	}

	/**
	 * Reads the cell back, so it returns any value already given to setItemNetMoney on the same
	 * row.
	 */
	public BigDecimal getItemNetMoney() {
		return getNumeric("ItemNetMoney");
	}

	public void setItemTaxCodeID(int value) {
		set("ItemTaxCodeID", value);
	}

	public void setMM_UnitID(int value) {
		set("MM_UnitID", value);
	}
}
