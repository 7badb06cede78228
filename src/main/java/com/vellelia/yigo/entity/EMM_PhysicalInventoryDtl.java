/*
 * Write-only row of EMM_PhysicalInventoryDtl. Each setter stores one column through
 * AbstractTableEntity.set, which also records the column in modifiedColumns, so only the columns
 * actually set are marked for a row update.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 EMM_PhysicalInventoryDtl 的一行 */
public class EMM_PhysicalInventoryDtl extends AbstractTableEntity {
	public void setQuantity(BigDecimal value) {
		set("Quantity", value);
	}

	public void setDiff(BigDecimal value) {
		set("Diff", value);
	}

	/**
	 * Int values are stored boxed as Integer in the cell.
	 */
	public void setZeroCount(int value) {
		set("ZeroCount", value);
	}

	public void setMoveTypeID(int value) {
		set("MoveTypeID", value);
	}

	public void setDirection(int value) {
		set("Direction", value);
	}

	public void setRowNo(int value) {
		set("RowNo", value);
	}

	public void setAutoGen(int value) {
		set("AutoGen", value);
	}

	public void setMaterialID(int value) {
		set("MaterialID", value);
	}

	public void setUnitID(int value) {
		set("UnitID", value);
	}

	public void setPlantID(int value) {
		set("PlantID", value);
	}

	public void setStorageLocationID(int value) {
		set("StorageLocationID", value);
	}

	public void setMM_StockTypeID(int value) {
		set("MM_StockTypeID", value);
	}

	public void setSpecialIdentity(String value) {
		set("SpecialIdentity", value);
	}

	/**
	 * Unlike the get_ prefix on getters, the underscore here belongs to the column name
	 * Identity_E, and the same holds for the other Identity_ setters and for MM_StockTypeID.
	 */
	public void setIdentity_E(String value) {
		set("Identity_E", value);
	}

	public void setIdentity_K(int value) {
		set("Identity_K", value);
	}

	public void setIdentity_O(int value) {
		set("Identity_O", value);
	}

	public void setIdentity_Q(int value) {
		set("Identity_Q", value);
	}

	/**
	 * BatchAmount is written as a String, not as a number.
	 */
	public void setBatchAmount(String value) {
		set("BatchAmount", value);
	}

	public void setBatchCode(String value) {
		set("BatchCode", value);
	}

	public void setAccountQuantity(BigDecimal value) {
		set("AccountQuantity", value);
	}
}
