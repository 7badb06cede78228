/*
 * Row of EGS_BillingType giving Category as text.
 */
package com.vellelia.yigo.entity;

/** 表 EGS_BillingType 的一行 */
public class EGS_BillingType extends AbstractTableEntity {
	public String getCategory() {
		return getString("Category");
	}
}
