/*
 * Rebuilds a document's tables from a JSON list. newHandler creates an empty table for each child,
 * and once the parser has filled that table it is added to the document under its key.
 */
package com.vellelia.yes.struct.datatable.json;

import com.vellelia.yes.struct.document.IJSONHandler;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

/**
 * DataTableList对象反序列化实现类
 */
public class DataTableListImpl implements IJSONHandler {
	// 属性
	private Document document = null;

	// 构造函数
	public DataTableListImpl(Document document) {
		// 属性赋值
		this.document = document;
	}

	// 当前正在反序列化的DataTable
	private DataTable tempTable = null;

	@Override
	public IJSONHandler newHandler(String token) {
		tempTable = new DataTable();
		return tempTable;
	}

	@Override
	public void putAttr(String name, String value) {
	}

	@Override
	public void endHandler() {
	}

	@Override
	public void endChildHandler(IJSONHandler handler) {
		// The key is read only after parsing has filled the table, which started out empty.
		document.add(this.tempTable.getKey(), this.tempTable);
		this.tempTable = null;
	}

}
