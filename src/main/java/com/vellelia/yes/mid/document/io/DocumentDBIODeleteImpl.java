/*
 * Deletes a document's rows from the database. For each persisted table of source type 0, it runs
 * one parameterized delete bound to the document OID. It matches on the SOID column where the
 * table has one and on the OID column otherwise.
 */
package com.vellelia.yes.mid.document.io;

import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.document.Document;

/**
 * 从数据库删除单据：各持久化的表中属于单据(SOID为单据OID，没有SOID列的表按OID)的行。
 */
public class DocumentDBIODeleteImpl {
	private MetaDataObject dataObject;
	private Document document;

	/**
	 * The data source argument is not kept.
	 */
	public DocumentDBIODeleteImpl(MetaDataSource dataSource, MetaDataObject dataObject, Document document) {
		this.dataObject = dataObject;
		this.document = document;
	}

	public void delete(DefaultContext context) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		long OID = document.getOID();
		for (MetaTable metaTable : dataObject.getTableCollection()) {
			// Tables that are not persisted, or whose source type is anything other than 0, are
			// skipped.
			if (!metaTable.isPersist() || metaTable.getSourceType() != 0) {
				continue;
			}
			MetaColumn column = metaTable.getSOIDColumn() != null ? metaTable.getSOIDColumn() : metaTable.getOIDColumn();
			// A table with neither an SOID nor an OID column is skipped, so no delete runs on it
			// without a condition.
			if (column == null) {
				continue;
			}
			dbManager.execPrepareUpdate("delete from " + metaTable.getBindingDBTableName() + " where "
					+ dbManager.keyWordEscape(column.getBindingDBColumnName()) + " = ?", OID);
		}
	}
}
