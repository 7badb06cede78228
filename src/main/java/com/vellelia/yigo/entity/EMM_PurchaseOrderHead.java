/*
 * Row of EMM_PurchaseOrderHead; get_BillID reads the BillID column, and the underscore is not part
 * of the name.
 */
package com.vellelia.yigo.entity;

/** 表 EMM_PurchaseOrderHead 的一行 */
public class EMM_PurchaseOrderHead extends AbstractTableEntity {
	public int get_BillID() {
		return getInt("BillID");
	}
}
