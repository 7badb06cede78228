/*
 * Bill entity for the BillingType data object, giving the document's ID.
 */
package com.vellelia.yigo.entity;

/** 单据（数据对象）BillingType */
public class BillingType extends AbstractBillEntity {
	public int getID() {
		return document.getID();
	}
}
