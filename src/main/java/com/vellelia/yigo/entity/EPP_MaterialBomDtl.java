/*
 * Row of EPP_MaterialBomDtl giving submaterial, fixed quantity, quantity and assembly loss rate.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 EPP_MaterialBomDtl 的一行 */
public class EPP_MaterialBomDtl extends AbstractTableEntity {
	public int getSubmaterialID() {
		return getInt("SubmaterialID");
	}

	/**
	 * FixQuantity is converted to an int rather than read as a decimal.
	 */
	public int getFixQuantity() {
		return getInt("FixQuantity");
	}

	public BigDecimal getQuantity() {
		return getNumeric("Quantity");
	}

	public BigDecimal getAssemblyLossRate() {
		return getNumeric("AssemblyLossRate");
	}
}
