/*
 * Row of EGS_MoveType giving Direction as an int.
 */
package com.vellelia.yigo.entity;

/** 表 EGS_MoveType 的一行 */
public class EGS_MoveType extends AbstractTableEntity {
	public int getDirection() {
		return getInt("Direction");
	}
}
