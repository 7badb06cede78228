/*
 * Implementations hand out and replace row sets per table and expose the bill's structure
 * metadata. DocumentViewer uses that metadata and the wrapped document to reach tables directly.
 */
package com.vellelia.myerp.dev.common;

import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.yigo.struct.document.Document;

/** 单据：表按序号（从1起）给出行集，字段按键读写 */
public interface IDocument {
	int getID();

	BKRowSet getRst(int tableIndex) throws Throwable;

	void setRst(int tableIndex, BKRowSet rst) throws Throwable;

	BillMetaLinkedTable getMetaTable() throws Throwable;

	Object getFieldValueByKey(String key) throws Throwable;

	void setFieldValueByKey(String key, Object value) throws Throwable;

	/** 所包装的平台单据 */
	Document getDocument();
}
