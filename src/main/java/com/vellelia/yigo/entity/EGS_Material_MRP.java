/*
 * Row of EGS_Material_MRP giving PPAssemblyScrapRate as BigDecimal.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 EGS_Material_MRP 的一行 */
public class EGS_Material_MRP extends AbstractTableEntity {
	public BigDecimal getPPAssemblyScrapRate() {
		return getNumeric("PPAssemblyScrapRate");
	}
}
