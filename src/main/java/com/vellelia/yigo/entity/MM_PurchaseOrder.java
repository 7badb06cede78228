/*
 * Setters for header fields of an MM_PurchaseOrder bill, plus access to its material detail rows.
 * Callers can list the rows, or remove one by passing a row object to the delete method, which
 * hands it to the inherited deleteRow.
 */
package com.vellelia.yigo.entity;

import java.util.List;

/** 单据（数据对象）MM_PurchaseOrder */
public class MM_PurchaseOrder extends AbstractBillEntity {
	public void setSequence(int value) throws Throwable {
		set("Sequence", value);
	}

	public void setMaker(int value) throws Throwable {
		set("Maker", value);
	}

	public void setMender(int value) throws Throwable {
		set("Mender", value);
	}

	public void setMakeDate(int value) throws Throwable {
		set("MakeDate", value);
	}

	public void setEditDate(int value) throws Throwable {
		set("EditDate", value);
	}

	public void setBillDate(int value) throws Throwable {
		set("BillDate", value);
	}

	public void setNo(String value) throws Throwable {
		set("No", value);
	}

	/**
	 * Lists the material detail rows through the inherited rows lookup for this row class.
	 */
	public List<EMM_PurchaseOrderMaterialDtl> emm_purchaseOrderMaterialDtls() throws Throwable {
		return rows(EMM_PurchaseOrderMaterialDtl.class);
	}

	/**
	 * Takes the row object itself rather than an index or ID; it is passed straight to deleteRow.
	 */
	public void deleteEMM_PurchaseOrderMaterialDtl(EMM_PurchaseOrderMaterialDtl row) {
		deleteRow(row);
	}
}
