/*
 * Row of EPP_MaterialBomHead; get_BillID reads the BillID column.
 */
package com.vellelia.yigo.entity;

/** 表 EPP_MaterialBomHead 的一行 */
public class EPP_MaterialBomHead extends AbstractTableEntity {
	public int getID() {
		return getInt("ID");
	}

	public int get_BillID() {
		return getInt("BillID");
	}
}
