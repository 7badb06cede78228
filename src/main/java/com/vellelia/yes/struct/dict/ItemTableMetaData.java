package com.vellelia.yes.struct.dict;

import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 字典的一个数据表在数据库中的结构：表名、各列的列名、多语言列、查询的列，以及字典用到的系统列。
 */
public class ItemTableMetaData {
	private String key;
	private String tableName;
	private boolean needCached;
	// 列key -> 数据库列名
	private LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();
	// 多语言列：也以数据库列名，与查询的列相比
	private List<String> i18nColumns = new ArrayList<String>();
	// 查询的列：其数据库列名（SQL 以之选列，行集按表的定义把它对上列key）
	private List<String> selectColumnKeys = new ArrayList<String>();

	/**
	 * @param main 是否字典的主表；主表总是随字典项载入，其余表有标为缓存的列时才载入
	 */
	public ItemTableMetaData(MetaTable table, boolean main) {
		this.key = table.getKey();
		this.tableName = table.getBindingDBTableName();
		this.needCached = main;
		Iterator<MetaColumn> it = table.iterator();
		while (it.hasNext()) {
			MetaColumn column = it.next();
			String columnName = column.getBindingDBColumnName();
			if (columnName == null || columnName.isEmpty()) {
				continue;
			}
			columns.put(column.getKey(), columnName);
			needCached |= column.isCache();
			if (column.isSupportI18n()) {
				i18nColumns.add(columnName);
			}
			if (!column.isIgnoreQuery()) {
				selectColumnKeys.add(columnName);
			}
		}
	}

	public String getKey() {
		return key;
	}

	public String getTableName() {
		return tableName;
	}

	/** 载入字典项时是否读取此表 */
	public boolean isNeedCached() {
		return needCached;
	}

	public boolean containsColumnKey(String columnKey) {
		return columns.containsKey(columnKey);
	}

	/** @return 列的数据库列名，列不存在时用列key本身 */
	public String getColumnName(String columnKey) {
		String name = columns.get(columnKey);
		return name == null ? columnKey : name;
	}

	public List<String> getI18nColumns() {
		return i18nColumns;
	}

	public List<String> getSelectColumnKeys() {
		return selectColumnKeys;
	}

	public String getOIDColumnName() {
		return getColumnName("OID");
	}

	public String getSOIDColumnName() {
		return getColumnName("SOID");
	}

	public String getParentIDColumnName() {
		return getColumnName("ParentID");
	}

	public String getEnableColumnName() {
		return getColumnName("Enable");
	}

	public String getTLeftColumnName() {
		return getColumnName("TLeft");
	}

	public String getTRightColumnName() {
		return getColumnName("TRight");
	}
}
