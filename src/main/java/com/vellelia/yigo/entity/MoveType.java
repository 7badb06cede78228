/*
 * Read access to a MoveType bill: its document ID, and the Code and ReverseMoveTypeID fields
 * converted by TypeConvertor.
 */
package com.vellelia.yigo.entity;

import com.vellelia.yigo.common.util.TypeConvertor;

/** 单据（数据对象）MoveType */
public class MoveType extends AbstractBillEntity {
	public int getID() {
		return document.getID();
	}

	public int getReverseMoveTypeID() throws Throwable {
		// The raw field value is converted to an int by TypeConvertor.
		return TypeConvertor.toInteger(get("ReverseMoveTypeID"));
	}

	public String getCode() throws Throwable {
		return TypeConvertor.toString(get("Code"));
	}
}
