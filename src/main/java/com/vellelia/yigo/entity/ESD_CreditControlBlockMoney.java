/*
 * Row of ESD_CreditControlBlockMoney whose BlockMoney setter marks that column as modified.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 表 ESD_CreditControlBlockMoney 的一行 */
public class ESD_CreditControlBlockMoney extends AbstractTableEntity {
	public void setBlockMoney(BigDecimal value) {
		set("BlockMoney", value);
	}
}
