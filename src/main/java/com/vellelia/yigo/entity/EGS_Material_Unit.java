/*
 * Row of EGS_Material_Unit giving ResultValue as BigDecimal.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 EGS_Material_Unit 的一行 */
public class EGS_Material_Unit extends AbstractTableEntity {
	public BigDecimal getResultValue() {
		return getNumeric("ResultValue");
	}
}
