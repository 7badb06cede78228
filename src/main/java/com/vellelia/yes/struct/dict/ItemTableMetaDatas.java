/*
 * Wraps every table of one data object as an ItemTableMetaData, kept in the object's table order,
 * and records the item key, the main table key and the dictionary query text.
 */
package com.vellelia.yes.struct.dict;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDictQueryStatement;
import com.vellelia.yigo.meta.dataobject.MetaTable;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * 一个字典(数据对象)的全部数据表结构，按表key。
 */
public class ItemTableMetaDatas {
	private String itemKey;
	private String mainTableKey;
	private String queryStatement;
	private LinkedHashMap<String, ItemTableMetaData> tables = new LinkedHashMap<String, ItemTableMetaData>();

	public ItemTableMetaDatas(MetaDataObject dataObject) {
		this.itemKey = dataObject.getKey();
		this.mainTableKey = dataObject.getMainTableKey();
		for (MetaTable table : dataObject.getTableCollection()) {
			// Only the table whose key equals the main table key is built as main; getMainTable
			// returns null when no table has that key.
			tables.put(table.getKey(), new ItemTableMetaData(table, table.getKey().equals(mainTableKey)));
		}
		MetaDictQueryStatement statement = dataObject.getDictQueryStatement();
		this.queryStatement = statement == null ? null : statement.getContent();
	}

	public String getItemKey() {
		return itemKey;
	}

	public ItemTableMetaData getMainTable() {
		return tables.get(mainTableKey);
	}

	public Collection<ItemTableMetaData> values() {
		return tables.values();
	}

	/** 字典的自定义查询语句，未定义时为null */
	public String getQueryStatement() {
		return queryStatement;
	}
}
