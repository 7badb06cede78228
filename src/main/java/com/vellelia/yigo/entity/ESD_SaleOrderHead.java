/*
 * Typed read access to one ESD_SaleOrderHead row, returning its BillID column as an int.
 */
package com.vellelia.yigo.entity;

/** 表 ESD_SaleOrderHead 的一行 */
public class ESD_SaleOrderHead extends AbstractTableEntity {
	public int get_BillID() {
		return getInt("BillID");
	}
}
