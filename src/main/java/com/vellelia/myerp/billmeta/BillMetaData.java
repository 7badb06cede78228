/*
 * Caches one BillMetaLinkedTable per data-object key, built on the first request from the meta
 * factory's data object; later calls return the cached structure. An unknown key throws
 * IllegalArgumentException and caches nothing.
 */
package com.vellelia.myerp.billmeta;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 解决方案的单据元数据：按数据对象的键给出单据的表和字段。
 */
public class BillMetaData {
	private final IMetaFactory metaFactory;

	private final ConcurrentHashMap<String, BillMetaLinkedTable> tables = new ConcurrentHashMap<String, BillMetaLinkedTable>();

	public BillMetaData(IMetaFactory metaFactory) {
		this.metaFactory = metaFactory;
	}

	public BillMetaLinkedTable getMetaTable(String key) throws Throwable {
		BillMetaLinkedTable table = tables.get(key);
		if (table == null) {
			MetaDataObject dataObject = metaFactory.getDataObject(key);
			// The check comes before caching, so a missing data object is looked up again on every
			// call.
			if (dataObject == null) {
				throw new IllegalArgumentException("no data object " + key);
			}
			table = new BillMetaLinkedTable(dataObject);
			tables.put(key, table);
		}
		return table;
	}
}
