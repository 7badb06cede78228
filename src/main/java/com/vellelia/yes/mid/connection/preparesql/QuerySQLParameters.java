/*
 * Collects the parts of a single-table parameterized select and renders them as SQL text. Result
 * fields, conditions and sort columns are gathered through the add and put methods. createSQL then
 * emits the select, from and where parts with one ? per condition, and getConditionFieldValueList
 * returns the values to bind in that same order. The order-by column list is rendered separately
 * by getSortStr, which needs existSort to be true first.
 */
package com.vellelia.yes.mid.connection.preparesql;

import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.connection.IDBManager;

import java.util.ArrayList;
import java.util.Iterator;

public class QuerySQLParameters {
	private ArrayList<String> resultFieldKeyList = new ArrayList<String>();
	private String tableName;
	private ArrayList<String> conditionFieldKeyList = new ArrayList<String>();
	/**
	 * Keys, values and signs are parallel lists: position i in each list describes the same
	 * condition.
	 */
	private ArrayList<Object> conditionFieldValueList = new ArrayList<Object>();
	private ArrayList<String> conditionSignList = new ArrayList<String>();
	/**
	 * Created together on the first putSortColumn call, so a null sortList means no sorting was
	 * requested.
	 */
	private ArrayList<String> sortList = null;
	private ArrayList<Boolean> sortTypeList = null;

	public void addResultFieldKey(String fieldKey) {
		resultFieldKeyList.add(fieldKey);
	}

	public void setTableName(String name) {
		tableName = name;
	}

	public void putCondition(String key, Object value) {
		this.putCondition(key, value, "=");
	}

	public void putCondition(int index, String key, Object value) {
		this.putCondition(index, key, value, "=");
	}

	public void putCondition(String key, Object value, String sign) {
		conditionFieldKeyList.add(key);
		conditionFieldValueList.add(value);
		conditionSignList.add(sign);
	}

	public void putSortColumn(String key, Boolean ascending) {
		if (sortList == null) {
			sortList = new ArrayList<String>();
			sortTypeList = new ArrayList<Boolean>();
		}
		this.sortList.add(key);
		this.sortTypeList.add(ascending);
	}

	/**
	 * Inserts at the given position in all three lists and shifts later conditions, so the ? order
	 * and the bound values stay aligned; index must lie between 0 and the current count.
	 */
	public void putCondition(int index, String key, Object value, String sign) {
		conditionFieldKeyList.add(index, key);
		conditionFieldValueList.add(index, value);
		conditionSignList.add(index, sign);
	}

	public String createSQL(IDBManager dbManager, MetaTable table) throws Throwable {
		StringBuilder sql = new StringBuilder("select ");

		if ((resultFieldKeyList == null) || (resultFieldKeyList.size() == 0)) {
			throw new MidCoreException(5, "查询语句未指明查询列");
		}

		// Columns whose metadata supports i18n are left out of the select list, while fields
		// missing from the table metadata are still emitted.
		for (Iterator<String> iterator = resultFieldKeyList.iterator(); iterator.hasNext();) {
			String fieldKey = iterator.next();

			MetaColumn metaColumn = table.get(fieldKey);
			if (metaColumn != null) {
				if (metaColumn.isSupportI18n()) {
					continue;
				}
			}

			sql.append(dbManager.keyWordEscape(fieldKey));
			sql.append(",");
		}

		// Drops the trailing comma after the last emitted field.
		sql.deleteCharAt(sql.length() - 1);

		sql.append(" from ");
		sql.append(dbManager.keyWordEscape(this.tableName));

		if ((conditionFieldKeyList != null) && conditionFieldKeyList.size() > 0) {
			sql.append(" where ");
			String conditionKey, value;
			for (int i = 0, count = conditionFieldKeyList.size(); i < count; i++) {
				conditionKey = conditionFieldKeyList.get(i);
				sql.append(dbManager.keyWordEscape(conditionKey));
				value = conditionSignList.get(i);
				// The sign is written as given; for example, conditions x with = and y with >
				// produce "x = ? and y > ? and " before the trailing "and " is trimmed.
				sql.append(" " + value + " ? and ");
			}
			// 删除多余的"and "
			sql.delete(sql.length() - 4, sql.length());
		}
		// The returned text ends with a space, so any text appended to it stays separated.
		sql.append(" ");
		return sql.toString();
	}

	public String getSortStr(IDBManager dbManager) throws Throwable {
		StringBuilder sb = new StringBuilder(" ");
		// Requires at least one putSortColumn call. A false flag adds DESC, and true leaves the
		// database's default order; for example, (a, true) and (b, false) give " a,b DESC ". A
		// null flag fails when it is unboxed.
		for (int i = 0, size = sortList.size(); i < size; i++) {
			String sortKey = sortList.get(i);
			sb.append(dbManager.keyWordEscape(sortKey));
			if (!sortTypeList.get(i)) {
				sb.append(" DESC");
			}
			sb.append(",");
		}

		sb.delete(sb.length() - 1, sb.length());
		sb.append(" ");
		return sb.toString();
	}

	public boolean existSort() {
		if (sortList != null) {
			return true;
		}

		return false;
	}

	public ArrayList<String> getResultFieldKeyList() {
		return this.resultFieldKeyList;
	}

	public ArrayList<Object> getConditionFieldValueList() {
		return conditionFieldValueList;
	}
}
