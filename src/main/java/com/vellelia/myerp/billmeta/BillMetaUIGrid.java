/*
 * Fields of one detail table in column order, filled by BillMetaLinkedTable; getColFields returns
 * the list itself.
 */
package com.vellelia.myerp.billmeta;

import java.util.ArrayList;
import java.util.List;

/** 单据的一个表格（一张明细表） */
public class BillMetaUIGrid {
	final List<BillMetaField> colFields = new ArrayList<BillMetaField>();

	public List<BillMetaField> getColFields() {
		return colFields;
	}
}
