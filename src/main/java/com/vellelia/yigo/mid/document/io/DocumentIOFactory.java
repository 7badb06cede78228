/*
 * Factory that makes a DocumentDBIO, already given its key and data source.
 */
package com.vellelia.yigo.mid.document.io;

import com.vellelia.yigo.meta.dataobject.MetaDataSource;

/**
 * 单据存取的工厂：设置(Setting)的IOService中每个IOProvider的Driver是一个工厂类；
 * 这个工厂给出数据库上的存取(DocumentDBIO)。
 */
public class DocumentIOFactory {

	/**
	 * Returns a new instance on every call, so instances are not shared between callers.
	 */
	public DocumentIO newDocumentIO(String key, MetaDataSource dataSource) {
		DocumentIO io = new DocumentDBIO();
		io.setKey(key);
		io.setDataSource(dataSource);
		return io;
	}
}
