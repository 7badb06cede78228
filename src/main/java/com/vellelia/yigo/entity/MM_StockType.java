/*
 * Returns the ID of the document wrapped by an MM_StockType bill.
 */
package com.vellelia.yigo.entity;

/** 单据（数据对象）MM_StockType */
public class MM_StockType extends AbstractBillEntity {
	public int getID() {
		return document.getID();
	}
}
