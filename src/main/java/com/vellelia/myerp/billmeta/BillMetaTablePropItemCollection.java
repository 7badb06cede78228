/*
 * Table properties in table order; Item takes the 1-based table number, so Item(1) is the main
 * table.
 */
package com.vellelia.myerp.billmeta;

import java.util.ArrayList;

/** 单据的表，序号从1起 */
public class BillMetaTablePropItemCollection extends ArrayList<BillMetaTablePropItem> {
	private static final long serialVersionUID = 1L;

	public BillMetaTablePropItem Item(int index) {
		return get(index - 1);
	}

	public int Count() {
		return size();
	}
}
