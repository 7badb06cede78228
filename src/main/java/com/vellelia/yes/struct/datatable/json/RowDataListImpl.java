/*
 * Fills a caller-supplied array with one row's JSON values, converting each with the data type
 * action of the column at the same index.
 */
package com.vellelia.yes.struct.datatable.json;

import com.vellelia.yes.struct.document.IJSONHandler;
import com.vellelia.yigo.struct.datatable.DataTable;

/**
 * RowDataListImpl对象反序列化实现类
 */
public class RowDataListImpl implements IJSONHandler {
	// 属性
	private DataTable table = null;
	private Object[] dataList = null;
	
	// 当前正在写的下标
	private int index = 0;

	// 构造函数
	public RowDataListImpl(DataTable table, Object[] dataList) {
		// 属性赋值
		this.table = table;
		this.dataList = dataList;
	}

	@Override
	public IJSONHandler newHandler(String token) {
		return null;
	}

	@Override
	public void putAttr(String name, String value) {
		// The text null is stored as Java null without calling the column's converter.
		if ("null".equals(value)) {
			this.dataList[index] = null;
		}
		else {
			Object tempObj = table.getMetaData().getColumnInfo(index).getDataTypeAction().fromJSON(value);
			this.dataList[index] = tempObj;
		}
		// Advancing after each value keeps slot, column and JSON order aligned, so the third value
		// lands in slot 2 and is converted with column 2's type.
		index++;
	}

	@Override
	public void endHandler() {
	}

	@Override
	public void endChildHandler(IJSONHandler handler) {
	}

}
