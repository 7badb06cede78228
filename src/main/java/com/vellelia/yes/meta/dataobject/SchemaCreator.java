package com.vellelia.yes.meta.dataobject;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.schema.MetaSchemaTable;

import java.util.ArrayList;

/**
 * Derives the database tables of a data object: its persisted tables (history and migration tables
 * included), the operator and role rights tables of a dictionary and the keys table of a migration object.
 */
public class SchemaCreator {
	private MetaDataObject dataObject = null;

	public SchemaCreator(MetaDataObject dataObject) {
		this.dataObject = dataObject;
	}

	public ArrayList<MetaSchemaTable> getSchemeTableList() {
		ArrayList<MetaSchemaTable> list = new ArrayList<MetaSchemaTable>();
		for (MetaTable table : dataObject.getTableCollection()) {
			// only tables stored as they are (source type 0) have a schema
			if (!table.isPersist() || table.getSourceType() != 0) {
				continue;
			}
			list.add(toSchema(table, table.getBindingDBTableName()));
			if (dataObject.getHistory() != null) {
				list.add(toSchema(table, table.getHistoryTableName()));
			}
		}
		MetaTable[] migrationTables = { dataObject.getMigrationLastPointTable(), dataObject.getErpMigrationKeysTable(),
				dataObject.getErpMigrationIncrTable(), dataObject.getErpMigrationNewTable(),
				dataObject.getMigrationDeltaTable() };
		for (MetaTable table : migrationTables) {
			if (table != null) {
				list.add(toSchema(table, table.getBindingDBTableName()));
			}
		}
		return list;
	}

	/** The schema of a dictionary: its tables and, for dictionaries, the operator and role rights tables. */
	public ArrayList<MetaSchemaTable> getDictSchemeTableList() {
		ArrayList<MetaSchemaTable> list = getSchemeTableList();
		int type = dataObject.getSecondaryType().intValue();
		if ((type == 3 || type == 4 || type == 5) && dataObject.getMainTable() != null) {
			list.add(getFormRightsTable());
			list.add(getRightsTable("_RR", "RoleID"));
		}
		return list;
	}

	/** <main table>_OR(OperatorID, DictID, HasRead, HasWrite), as OperatorRightsDBIO reads and writes it. */
	public MetaSchemaTable getFormRightsTable() {
		return getRightsTable("_OR", "OperatorID");
	}

	/** <main table><suffix>(<owner>, DictID, HasRead, HasWrite); a granted item is readable and writable unless said otherwise. */
	private MetaSchemaTable getRightsTable(String suffix, String owner) {
		MetaTable main = dataObject.getMainTableNotNull();
		MetaTable rights = new MetaTable();
		rights.setKey(main.getBindingDBTableName() + suffix);
		rights.add(newColumn(owner, DataType.LONG, ""));
		rights.add(newColumn("DictID", DataType.LONG, ""));
		rights.add(newColumn("HasRead", DataType.INT, "1"));
		rights.add(newColumn("HasWrite", DataType.INT, "1"));
		return toSchema(rights, rights.getKey());
	}

	public String getKeysMigrationMainTableName() {
		MetaTable keys = dataObject.getErpMigrationKeysTable();
		return keys == null ? null : keys.getBindingDBTableName();
	}

	/** A data object over the keys table of a migration object (null for other objects). */
	public MetaDataObject getKeysMigrationDataObject() {
		MetaTable keys = dataObject.getErpMigrationKeysTable();
		if (keys == null) {
			return null;
		}
		MetaDataObject keysObject = new MetaDataObject();
		keysObject.setKey(dataObject.getKey() + "_KEYS");
		keysObject.setCaption(dataObject.getCaption());
		keysObject.setPrimaryType(0);
		keysObject.setMainTableKey(keys.getKey());
		MetaTableCollection tables = new MetaTableCollection();
		tables.add(keys);
		keysObject.setTableCollection(tables);
		keysObject.setMainTable(keys);
		keysObject.setProject(dataObject.getProject());
		return keysObject;
	}

	private static MetaColumn newColumn(String key, int dataType, String defaultValue) {
		MetaColumn column = new MetaColumn();
		column.setKey(key);
		column.setDataType(dataType);
		column.setDefaultValue(defaultValue);
		return column;
	}

	private static MetaSchemaTable toSchema(MetaTable table, String name) {
		MetaSchemaTable schema = new MetaSchemaTable(name);
		for (MetaColumn column : table) {
			if (column.isPersist()) {
				schema.getColumns().add(column);
			}
		}
		schema.setIndexCollection(table.getIndexCollection());
		return schema;
	}
}
