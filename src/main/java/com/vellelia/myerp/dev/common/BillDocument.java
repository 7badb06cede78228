package com.vellelia.myerp.dev.common;

import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

/**
 * 平台单据（Document）的包装：第 i 张表是数据对象的第 i 张表（主表为1）。
 * 字段按键在各表中找同名列（先单据头），单据头取第一行，明细表取当前行。
 */
public class BillDocument implements IDocument {
	private final Document document;

	private BillMetaLinkedTable metaTable;

	public BillDocument(Document document) {
		this.document = document;
	}

	@Override
	public Document getDocument() {
		return document;
	}

	@Override
	public int getID() {
		return (int) document.getOID();
	}

	@Override
	public BillMetaLinkedTable getMetaTable() {
		if (metaTable == null) {
			metaTable = new BillMetaLinkedTable(document.getMetaDataObject());
		}
		return metaTable;
	}

	@Override
	public BKRowSet getRst(int tableIndex) {
		String key = getMetaTable().getTable(tableIndex).getKey();
		DataTable table = document.get(key);
		if (table == null) {
			return null;
		}
		// 单据头的行集总指向它的行
		if (getMetaTable().IsSingleTable(tableIndex) && !table.isValid()) {
			table.first();
		}
		return new BKRowSet(table, getMetaTable().getTable(tableIndex));
	}

	@Override
	public void setRst(int tableIndex, BKRowSet rst) {
		String key = getMetaTable().getTable(tableIndex).getKey();
		document.remove(key);
		document.add(key, rst.getTable());
	}

	// 含该列的表（先单据头），定位到取值的行；没有时为 null
	private DataTable locate(String key, int[] column) {
		BillMetaLinkedTable meta = getMetaTable();
		for (int head = 1; head >= 0; head--) {
			for (int i = 1; i <= meta.GetTableCount(); i++) {
				if (meta.IsSingleTable(i) != (head == 1)) {
					continue;
				}
				DataTable table = document.get(meta.getTable(i).getKey());
				if (table == null || (column[0] = BKRowSet.findColumn(table, meta.getTable(i), key)) < 0) {
					continue;
				}
				if (head == 1 && table.size() > 0) {
					table.first();
				}
				return table.isValid() ? table : null;
			}
		}
		throw new IllegalArgumentException("no field " + key + " in " + meta.getKey());
	}

	@Override
	public Object getFieldValueByKey(String key) {
		int[] column = new int[1];
		DataTable table = locate(key, column);
		return table == null ? null : table.getObject(column[0]);
	}

	@Override
	public void setFieldValueByKey(String key, Object value) {
		int[] column = new int[1];
		DataTable table = locate(key, column);
		if (table == null) {
			throw new IllegalStateException("no current row for field " + key);
		}
		table.setObject(column[0], value);
	}
}
