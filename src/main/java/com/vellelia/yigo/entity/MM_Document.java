/*
 * Setters for the header fields of an MM_Document bill, each passing its value to the inherited
 * set under the matching field key. All dates and user references are ints, and No is a String.
 */
package com.vellelia.yigo.entity;

/** 单据（数据对象）MM_Document */
public class MM_Document extends AbstractBillEntity {
	public void setClientID(int value) throws Throwable {
		set("ClientID", value);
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

	public void setBillDate(int value) throws Throwable {
		set("BillDate", value);
	}
}
