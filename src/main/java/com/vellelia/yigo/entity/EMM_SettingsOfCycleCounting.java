/*
 * Row of EMM_SettingsOfCycleCounting; getPercentage turns the BigDecimal column into a double.
 */
package com.vellelia.yigo.entity;

/** 表 EMM_SettingsOfCycleCounting 的一行 */
public class EMM_SettingsOfCycleCounting extends AbstractTableEntity {
	public int getNoOfCC() {
		return getInt("NoOfCC");
	}

	public double getPercentage() {
		return getNumeric("Percentage").doubleValue();
	}

	public int getMM_CCIdentityID() {
		return getInt("MM_CCIdentityID");
	}
}
