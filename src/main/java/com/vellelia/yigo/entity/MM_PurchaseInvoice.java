/*
 * Setters for the header of an MM_PurchaseInvoice bill, plus a factory for its detail rows. Each
 * setter stores its value under a field key through the inherited set. IDs and dates are ints, and
 * the two money totals are BigDecimal. Two keys use lowercase spellings, Vendorid and Billdate,
 * and are passed to set exactly as written.
 */
package com.vellelia.yigo.entity;

import java.math.BigDecimal;

/** 单据（数据对象）MM_PurchaseInvoice */
public class MM_PurchaseInvoice extends AbstractBillEntity {
	public void setClientID(int value) throws Throwable {
		set("ClientID", value);
	}

	public void setCompanyCodeID(int value) throws Throwable {
		set("CompanyCodeID", value);
	}

	/**
	 * The key string is "Vendorid", with a lowercase "id", unlike CompanyCodeID and the other ID
	 * keys here.
	 */
	public void setVendorid(int value) throws Throwable {
		set("Vendorid", value);
	}

	public void setBillingTypeID(int value) throws Throwable {
		set("BillingTypeID", value);
	}

	public void setVoucherTypeID(int value) throws Throwable {
		set("VoucherTypeID", value);
	}

	public void setNo(String value) throws Throwable {
		set("No", value);
	}

	public void setPostingDate(int value) throws Throwable {
		set("PostingDate", value);
	}

	public void setMaker(int value) throws Throwable {
		set("Maker", value);
	}

	public void setMakeDate(int value) throws Throwable {
		set("MakeDate", value);
	}

	public void setMender(int value) throws Throwable {
		set("Mender", value);
	}

	public void setEditDate(int value) throws Throwable {
		set("EditDate", value);
	}

	public void setVoucherDate(int value) throws Throwable {
		set("VoucherDate", value);
	}

	public void setInvoiceDate(int value) throws Throwable {
		set("InvoiceDate", value);
	}

	/**
	 * The key is "Billdate" with a lowercase "d", not the "BillDate" used by the other bills.
	 */
	public void setBilldate(int value) throws Throwable {
		set("Billdate", value);
	}

	/**
	 * Money values are BigDecimal, so their scale is kept as given.
	 */
	public void setHeadNetMoney(BigDecimal value) throws Throwable {
		set("HeadNetMoney", value);
	}

	public void setInvoiceMoney(BigDecimal value) throws Throwable {
		set("InvoiceMoney", value);
	}

	/**
	 * Adds a new EMM_PurchaseInvoiceDtl row to this bill through newRow and returns it.
	 */
	public EMM_PurchaseInvoiceDtl newEMM_PurchaseInvoiceDtl() throws Throwable {
		return newRow(EMM_PurchaseInvoiceDtl.class);
	}
}
