/*
 * Typed view of an MM_PhysicalInventory bill. parseDocument wraps an existing IDocument. The
 * header setters and getDocumentNo read and write fields by key through the inherited set and get.
 * The detail methods list the EMM_PhysicalInventoryDtl rows or add a new one. Field types are
 * mixed: MakeDate and EditDate take a java.util.Date, while the other date fields take int.
 */
package com.vellelia.yigo.entity;

import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.yigo.common.util.TypeConvertor;

import java.util.Date;
import java.util.List;

/** 单据（数据对象）MM_PhysicalInventory */
public class MM_PhysicalInventory extends AbstractBillEntity {
	/** 包装已有的单据 */
	public static MM_PhysicalInventory parseDocument(IDocument document) throws Throwable {
		// Returns what the inherited wrap gives for this class and the given document, so later
		// field calls go to an object of this type.
		return wrap(MM_PhysicalInventory.class, document);
	}

	public void setSequence(int value) throws Throwable {
		set("Sequence", value);
	}

	public void setRefDocumentNo(String value) throws Throwable {
		set("RefDocumentNo", value);
	}

	public String getDocumentNo() throws Throwable {
		// The raw field value is turned into a String by TypeConvertor, so callers get text
		// whatever type the bill stores.
		return TypeConvertor.toString(get("DocumentNo"));
	}

	public void setDocumentNo(String value) throws Throwable {
		set("DocumentNo", value);
	}

	public void setReverse(int value) throws Throwable {
		set("Reverse", value);
	}

	public void setSourceReverse(int value) throws Throwable {
		set("SourceReverse", value);
	}

	public void setIsDiff(int value) throws Throwable {
		set("IsDiff", value);
	}

	public void setDiffDate(int value) throws Throwable {
		set("DiffDate", value);
	}

	public void setDiffOperator(int value) throws Throwable {
		set("DiffOperator", value);
	}

	public void setNo(String value) throws Throwable {
		set("No", value);
	}

	public void setClientID(int value) throws Throwable {
		set("ClientID", value);
	}

	public void setPostingDate(int value) throws Throwable {
		set("PostingDate", value);
	}

	public void setMaker(int value) throws Throwable {
		set("Maker", value);
	}

	/**
	 * MakeDate takes a Date here, unlike PlanInventoryDate, DiffDate and BillDate in this class,
	 * which take int.
	 */
	public void setMakeDate(Date value) throws Throwable {
		set("MakeDate", value);
	}

	public void setMender(int value) throws Throwable {
		set("Mender", value);
	}

	/**
	 * EditDate is a Date, matching MakeDate.
	 */
	public void setEditDate(Date value) throws Throwable {
		set("EditDate", value);
	}

	public void setPlanInventoryDate(int value) throws Throwable {
		set("PlanInventoryDate", value);
	}

	public void setHeadPlantID(int value) throws Throwable {
		set("HeadPlantID", value);
	}

	public void setHeadStorageLocationID(int value) throws Throwable {
		set("HeadStorageLocationID", value);
	}

	public void setHeadSpecialIdentity(String value) throws Throwable {
		set("HeadSpecialIdentity", value);
	}

	/**
	 * Of the HeadIdentity fields, only _E takes a String; _K, _O and _Q take int.
	 */
	public void setHeadIdentity_E(String value) throws Throwable {
		set("HeadIdentity_E", value);
	}

	public void setHeadIdentity_K(int value) throws Throwable {
		set("HeadIdentity_K", value);
	}

	public void setHeadIdentity_O(int value) throws Throwable {
		set("HeadIdentity_O", value);
	}

	public void setHeadIdentity_Q(int value) throws Throwable {
		set("HeadIdentity_Q", value);
	}

	public void setAccountBlock(int value) throws Throwable {
		set("AccountBlock", value);
	}

	public void setBlockAccountQuantity(int value) throws Throwable {
		set("BlockAccountQuantity", value);
	}

	public void setInventoryRefer(String value) throws Throwable {
		set("InventoryRefer", value);
	}

	public void setBillDate(int value) throws Throwable {
		set("BillDate", value);
	}

	/**
	 * Returns the bill's detail rows as typed entities, through the inherited rows lookup for this
	 * row class.
	 */
	public List<EMM_PhysicalInventoryDtl> emm_physicalInventoryDtls() throws Throwable {
		return rows(EMM_PhysicalInventoryDtl.class);
	}

	/**
	 * Creates a new detail row on this bill through the inherited newRow and returns it, so the
	 * caller can fill its fields.
	 */
	public EMM_PhysicalInventoryDtl newEMM_PhysicalInventoryDtl() throws Throwable {
		return newRow(EMM_PhysicalInventoryDtl.class);
	}
}
