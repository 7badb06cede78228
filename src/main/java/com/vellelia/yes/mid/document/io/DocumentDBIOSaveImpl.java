package com.vellelia.yes.mid.document.io;

import com.vellelia.yes.mid.document.DocumentProcess;
import com.vellelia.yes.mid.oid.OIDAllocatorFactory;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.datatable.DataTableMetaData;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.SaveFilterMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 把单据存入数据库：先由DocumentProcess分配OID、单据编号并填创建人、修改人等，
 * 再按行状态插入(1)、更新(2)、删除(3)各持久化的表(来源类型0)的行，最后接受各表的修改。
 */
public class DocumentDBIOSaveImpl {
	private MetaDataObject dataObject;

	public DocumentDBIOSaveImpl(MetaDataSource dataSource, MetaDataObject dataObject, SaveFilterMap filterMap) {
		this.dataObject = dataObject;
	}

	public Document save(DefaultContext context, Document document) throws Throwable {
		DocumentProcess.processDoc(context, dataObject, OIDAllocatorFactory.getInstance().getAllocator(), document);
		IDBManager dbManager = context.getDBManager();
		List<DataTable> saved = new ArrayList<DataTable>();
		for (MetaTable metaTable : dataObject.getTableCollection()) {
			DataTable table = document.get(metaTable.getKey());
			if (table == null || !metaTable.isPersist() || metaTable.getSourceType() != 0) {
				continue;
			}
			saveTable(dbManager, metaTable, table);
			saved.add(table);
		}
		for (DataTable table : saved) {
			table.batchUpdate();
		}
		return document;
	}

	private void saveTable(IDBManager dbManager, MetaTable metaTable, DataTable table) throws Throwable {
		DataTableMetaData metaData = table.getMetaData();
		List<String> keys = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		for (MetaColumn column : metaTable) {
			String name = column.getBindingDBColumnName();
			if (column.isPersist() && name != null && !name.isEmpty() && metaData.constains(column.getKey())) {
				keys.add(column.getKey());
				names.add(dbManager.keyWordEscape(name));
			}
		}
		String tableName = metaTable.getBindingDBTableName();
		String oidKey = metaTable.getOIDColumn().getKey();
		String where = " where " + dbManager.keyWordEscape(metaTable.getOIDColumn().getBindingDBColumnName()) + " = ?";
		// 主键含单据ID（SOID）时，行按 OID 与 SOID 找：复制的单据沿用原单的明细ID
		MetaColumn soid = metaTable.getSOIDColumn();
		if (soid != null && soid.isPrimaryKey()) {
			where += " and " + dbManager.keyWordEscape(soid.getBindingDBColumnName()) + " = ?";
		} else {
			soid = null;
		}
		StringBuilder insert = new StringBuilder("insert into ").append(tableName).append(" (");
		StringBuilder update = new StringBuilder("update ").append(tableName).append(" set ");
		for (int i = 0; i < names.size(); i++) {
			insert.append(i == 0 ? "" : ",").append(names.get(i));
			update.append(i == 0 ? "" : ",").append(names.get(i)).append(" = ?");
		}
		insert.append(") values (");
		for (int i = 0; i < names.size(); i++) {
			insert.append(i == 0 ? "?" : ",?");
		}
		insert.append(")");
		update.append(where);

		boolean showDeleted = table.isShowDeleted();
		table.setShowDeleted(true);
		try {
			for (int row = 0; row < table.size(); row++) {
				int state = table.getState(row);
				if (state == 3) {
					dbManager.execPrepareUpdate("delete from " + tableName + where, rowKey(table, row, oidKey, soid));
				} else if (state == 1 || state == 2) {
					List<Object> values = new ArrayList<Object>();
					for (String key : keys) {
						values.add(table.getObject(row, key));
					}
					if (state == 1) {
						dbManager.execPrepareUpdate(insert.toString(), values);
					} else {
						values.addAll(rowKey(table, row, oidKey, soid));
						dbManager.execPrepareUpdate(update.toString(), values);
					}
				}
			}
		} finally {
			table.setShowDeleted(showDeleted);
		}
	}

	// 行原来的主键值：OID，主键含 SOID 时（soid 不为 null）再加 SOID
	private static List<Object> rowKey(DataTable table, int row, String oidKey, MetaColumn soid) {
		List<Object> key = new ArrayList<Object>();
		key.add(table.getOriginalObject(row, oidKey));
		if (soid != null) {
			key.add(table.getOriginalObject(row, soid.getKey()));
		}
		return key;
	}
}
