/*
 * Returns the ID of the document wrapped by a VoucherType bill.
 */
package com.vellelia.yigo.entity;

/** 单据（数据对象）VoucherType */
public class VoucherType extends AbstractBillEntity {
	public int getID() {
		return document.getID();
	}
}
