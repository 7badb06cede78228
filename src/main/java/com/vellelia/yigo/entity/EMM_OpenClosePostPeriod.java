/*
 * Row of EMM_OpenClosePostPeriod giving the current fiscal year and period as ints.
 */
package com.vellelia.yigo.entity;

/** 表 EMM_OpenClosePostPeriod 的一行 */
public class EMM_OpenClosePostPeriod extends AbstractTableEntity {
	public int getCurrentFiscalYear() {
		return getInt("CurrentFiscalYear");
	}

	public int getCurrentFiscalPeriod() {
		return getInt("CurrentFiscalPeriod");
	}
}
