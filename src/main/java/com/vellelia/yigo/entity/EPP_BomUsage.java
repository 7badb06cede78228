/*
 * Row of EPP_BomUsage giving its ID column as an int.
 */
package com.vellelia.yigo.entity;

/** 表 EPP_BomUsage 的一行 */
public class EPP_BomUsage extends AbstractTableEntity {
	public int getID() {
		return getInt("ID");
	}
}
