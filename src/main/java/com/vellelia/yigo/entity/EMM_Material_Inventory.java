/*
 * Row of EMM_Material_Inventory giving DeliverStyle as an int.
 */
package com.vellelia.yigo.entity;

/** 表 EMM_Material_Inventory 的一行 */
public class EMM_Material_Inventory extends AbstractTableEntity {
	public int getDeliverStyle() {
		return getInt("DeliverStyle");
	}
}
