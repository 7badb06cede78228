/*
 * Returns the ID of the document wrapped by a TaxCode bill.
 */
package com.vellelia.yigo.entity;

/** 单据（数据对象）TaxCode */
public class TaxCode extends AbstractBillEntity {
	public int getID() {
		return document.getID();
	}
}
