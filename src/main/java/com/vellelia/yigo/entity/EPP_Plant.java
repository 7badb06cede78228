/*
 * Row of EPP_Plant giving PurchasingOrganizationID as an int.
 */
package com.vellelia.yigo.entity;

/** 表 EPP_Plant 的一行 */
public class EPP_Plant extends AbstractTableEntity {
	public int getPurchasingOrganizationID() {
		return getInt("PurchasingOrganizationID");
	}
}
