/*
 * Builds parameterized SQL for reading and updating a tree-shaped dictionary that is stored in a
 * main table plus optional companion tables, taking every table and column name from the
 * ItemTableMetaDatas given at construction. Each query method writes its SQL text into a builder
 * and pushes bind values into a parallel list in the same order as the ? placeholders, then wraps
 * both in a PrepareSQL. Most query methods then pass the builder and the list through the
 * inherited processStateMask, processFilter, processRights and processCluster steps, so the added
 * conditions and their values stay aligned. The hierarchy is read both through the parent-id
 * column and through the left/right bound columns. Localized columns come from a sibling table
 * named with a "_T" suffix, matched on SrcLangOID and the context locale.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.struct.dict.ItemTableMetaData;
import com.vellelia.yes.struct.dict.ItemTableMetaDatas;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.tools.ve.VE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one dictionary's metadata together with the context and its VE; no builder hard-codes a
 * table or column name.
 */
public class DefaultDictPolicy extends AbstractDictPolicy {
	protected ItemTableMetaDatas metaDatas = null;
	protected VE ve = null;
	protected DefaultContext context = null;

	static final int SPLIT_IN_COUNT = 900;

	/**
	 * The VE is taken from the context once here; the query builders later use it for locale and
	 * default-language lookups.
	 */
	public DefaultDictPolicy(DefaultContext context, ItemTableMetaDatas metaDatas) {
		this.ve = context.getVE();
		this.context = context;
		this.metaDatas = metaDatas;
	}

	public String getItemKey() {
		return this.metaDatas.getItemKey();
	}

	public PrepareSQL getChildrenSQL(ItemData pItemData, PrepareSQL filterSQL, int formState, int stateMask) throws Throwable {
		return getChildrenSQL(pItemData, filterSQL, formState, stateMask, false);
	}

	/**
	 * Each returned row carries the main table's columns, a literal ITEMKEY and one localized
	 * value per i18n column; pItemData supplies only the OID used for the parent test.
	 */
	public PrepareSQL getChildrenSQL(ItemData pItemData, PrepareSQL filterSQL, int formState, int stateMask, boolean ignoreRights) throws Throwable {
		String itemKey = this.metaDatas.getItemKey();
		long oid = pItemData.getOID();
		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
		String sTableName = mainTable.getTableName();
		String OID = escape(mainTable.getOIDColumnName());
		String PARENTID = escape(mainTable.getParentIDColumnName());
		String ENABLE = escape(mainTable.getEnableColumnName());
		List<Object> values = new ArrayList<Object>();

		StringBuilder sb = new StringBuilder(1024);
		StringBuilder sql = new StringBuilder(1024);
		// Adds one correlated subquery per i18n column, reading the value for the current locale.
		// For example, column key Name yields a subquery on the "_T" table keyed by SrcLangOID =
		// table OID and aliased Name_T.
		for (String col : mainTable.getI18nColumns()) {
			String colName = escape(mainTable.getColumnName(col));
			sql.append(", ");
			sql.append("(SELECT T.").append(colName);
			sql.append(" FROM ").append(sTableName).append("_T");
			sql.append(" T WHERE T.").append(escape("SrcLangOID"));
			sql.append("=").append(sTableName).append(".").append(OID);
			sql.append(" AND T.").append(escape("Lang")).append("='");
			sql.append(this.context.getEnv().getLocale()).append("') AS ").append(col).append("_T"); // 别名不与表.*中的同名列重复
		}

		String queryStatement = this.metaDatas.getQueryStatement();
		// Without a custom query statement, the table is wrapped in a derived table that is
		// aliased back to its own name, so the outer WHERE can use plain column names next to the
		// computed ITEMKEY. For database types 10 and 11 the key literal is written with a VARCHAR
		// prefix.
		if ((queryStatement == null) || (queryStatement.isEmpty())) {
			sb.append("SELECT * FROM (SELECT ").append(sTableName).append(".* , ");
			if ((this.context.getDBManager().getDBType() == 11) || (this.context.getDBManager().getDBType() == 10))
				sb.append("VARCHAR'");
			else
				sb.append("'");
			sb.append(itemKey);
			sb.append("' AS ITEMKEY ");
			sb.append(sql);
			sb.append(" FROM ");
			sb.append(sTableName);
			sb.append(") ");
			sb.append(sTableName);
		} else {
			sb.append(queryStatement);
		}
		// No filter means an exact parent match bound to oid. With a filter and oid > 0, any row
		// with a positive parent id matches. With a filter and oid <= 0, no parent condition is
		// written. Example: oid 0 with a filter gives just "WHERE OID > ?", bound to 0.
		if (filterSQL == null) {
			sb.append(" WHERE " + PARENTID + " = ? AND ");
			values.add(Long.valueOf(oid));
		} else {
			if (oid > 0L) {
				sb.append(" WHERE " + PARENTID + " > ? AND ");
				values.add(Integer.valueOf(0));
			} else {
				sb.append(" WHERE ");
			}
		}
		// This always completes the WHERE with a first condition, which the later steps extend.
		sb.append(OID);
		sb.append(" > ? ");
		values.add(Integer.valueOf(0));

		// These steps share sb and values, so text and values must only ever be appended together;
		// editing one without the other shifts every later binding.
		processStateMask(this.context, sb, values, stateMask, ENABLE);
		processFilter(this.context, sb, values, filterSQL);
		processRights(this.context, sb, values, ignoreRights, itemKey, OID, formState);
		processCluster(this.context, sb, values, itemKey);

		String sSQL = sb.toString();
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sSQL);
		prepareSQL.addAllValue(values);
		return prepareSQL;
	}

	/**
	 * Uses left/right bounds: a row is a descendant when its bounds lie strictly inside those of
	 * the given item. Example: parent bounds 1..10 match a child at 2..3 but not the parent
	 * itself. Only ITEMKEY and OID are selected.
	 */
	public PrepareSQL getAllChildrenSQL(ItemData pItemData, int stateMask) throws Throwable {
		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
		String sTableName = mainTable.getTableName();
		String itemKey = pItemData.getItemKey();
		long oid = pItemData.getOID();
		String OID = escape(mainTable.getOIDColumnName());
		String ENABLE = escape(mainTable.getEnableColumnName());
		String TLEFT = escape(mainTable.getTLeftColumnName());
		String TRIGHT = escape(mainTable.getTRightColumnName());
		List<Object> values = new ArrayList<Object>();

		StringBuilder sb = new StringBuilder(512);
		sb.append("SELECT '");
		sb.append(itemKey);
		sb.append("' AS ITEMKEY , ");
		sb.append(OID);
		sb.append(" FROM ");
		sb.append(sTableName);
		sb.append(" T1 WHERE EXISTS ( SELECT 1 FROM ");
		sb.append(sTableName);
		sb.append(" T2 WHERE T2." + OID + " = ? ");
		sb.append("AND T2." + TLEFT + " < T1." + TLEFT + " AND T2." + TRIGHT + " > T1." + TRIGHT + " )");
		values.add(Long.valueOf(oid));

		// ENABLE is qualified with T1 because both aliases of the same table have that column.
		processStateMask(this.context, sb, values, stateMask, "T1." + ENABLE);
		processCluster(this.context, sb, values, itemKey);

		String sSQL = sb.toString();
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sSQL);
		prepareSQL.addAllValue(values);
		return prepareSQL;
	}

	/**
	 * Returns one single-table query per cached table, keyed by table key, each fetching the rows
	 * for the given oids.
	 */
	public Map<String, PrepareSQL> getItemSQL(List<Long> oids) throws Throwable {
		Map<String, PrepareSQL> map = new HashMap<String, PrepareSQL>();
		PrepareSQL prepareSQL = null;
		String mainTableKey = this.metaDatas.getMainTable().getKey();
		StringBuffer sb = null;
		String select = null;
		for (ItemTableMetaData metaData : this.metaDatas.values()) {
			if (metaData.isNeedCached()) {
				String sTableName = metaData.getTableName();
				// "_T" tables get no query of their own; their values arrive through the
				// subqueries built below.
				if (sTableName.endsWith("_T")) {
					continue;
				}
				
				prepareSQL = new PrepareSQL();
				sb = new StringBuffer();
				String langTableName=sTableName + "_T";
				for (String s : metaData.getSelectColumnKeys()) {
					sb.append(",");
					// An i18n column becomes a correlated subquery on the language table for the
					// current locale, aliased to the escaped column key so the result column keeps
					// the same name as in the plain case.
					if ((!metaData.getI18nColumns().isEmpty()) && (metaData.getI18nColumns().contains(s)) && !sTableName.endsWith("_T")) {
                        String str = escape(s);
                        s = "(select " + langTableName + "." + str+" from " + langTableName + " where "
                                        + sTableName + ".OID=" + langTableName + ".SrcLangOID and " + langTableName + ".Lang='"
                                        + context.getEnv().getLocale() + "') as " + str;
                    }else{
                    	String str = escape(s);
						s = sTableName + "." + str;

                    }
					sb.append(s);
				}
				// Drops the leading comma left by the loop.
				if (sb.length() > 0) {
					select = sb.substring(1);
				}

				StringBuilder sSQL = new StringBuilder(1024).append("SELECT ").append(select).append(" FROM ").append(sTableName);

				// The main table is matched on its OID column and every other table on its SOID
				// column, so one oid list fetches an item's rows from all tables.
				String colName = sTableName + ".";
				if (metaData.getKey().equalsIgnoreCase(mainTableKey))
					colName = colName + escape(metaData.getOIDColumnName());
				else {
					colName = colName + escape(metaData.getSOIDColumnName());
				}

				// One oid gives an equality test, several give grouped IN lists, and an empty list
				// adds no WHERE at all.
				if (oids.size() == 1) {
					sSQL.append(" WHERE ").append(colName).append(" = ? ");
					prepareSQL.addValue(oids.get(0));
				} else if (oids.size() > 0) {
					PrepareSQL sqlIn = getSQLIn(colName, oids);
					sSQL.append(" WHERE " + sqlIn.getSQL());
					List<Object> prepareValues = sqlIn.getPrepareValues();
					for (Object prepareValue : prepareValues) {
						prepareSQL.addValue(prepareValue);
					}
				}

				// The global right filter is applied to every table's query, using this
				// dictionary's item key and OID.
				DictItemGlobalRightFilterUtil.createGlobalRightFilter(this.context, getItemKey(), sSQL, "", "OID");

				prepareSQL.setSQL(sSQL.toString());

				map.put(metaData.getKey(), prepareSQL);
			}
		}
		return map;
	}

	// Builds "col IN (...) OR col IN (...)" with at most 900 parameters per IN list
	private static PrepareSQL getSQLIn(String colName, List<Long> oids) {
		// The values list receives every oid once, in input order, matching the placeholders in
		// the returned text.
		PrepareSQL prepareSQL = new PrepareSQL();
		String ret = "";
		List<Object> list = new ArrayList<Object>();

		StringBuilder sb = new StringBuilder();
		// index starts at 1, so the 900th, 1800th and later oids each close a group. Example: 1000
		// oids give one group of 900 placeholders followed by one group of 100.
		int index = 1;
		for (Long oid : oids) {
			if (index % 900 == 0) {
				sb.append(",");
				sb.append("?");
				ret = ret + " OR " + colName + " IN (" + sb.substring(1).toString() + ")";
				sb = new StringBuilder();
			} else {
				sb.append(",");
				sb.append("?");
			}
			index++;
			list.add(oid);
		}
		// Oids left after the last full group form a final, shorter IN list.
		if (sb.length() > 0) {
			ret = ret + "OR " + colName + " IN (" + sb.substring(1).toString() + ")";
		}
		// Strips the first three characters, removing the connector in front of the first group: "
		// OR" from a flushed group, or "OR " when only a remainder exists. Example: 5 oids give
		// "col IN (?,?,?,?,?)".
		if (ret.length() > 0) {
			ret = ret.substring(3);
		}
		prepareSQL.setSQL(ret);
		prepareSQL.addAllValue(list);
		return prepareSQL;
	}

	/**
	 * Selects every item with an OID above zero, with no parent restriction; the select list
	 * follows the main table's select column keys.
	 */
	public PrepareSQL getAllItemSQL(PrepareSQL filterSQL, int stateMask, boolean ignoreRights, int formState) throws Throwable {
		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
		String sTableName = mainTable.getTableName();
		String OID = escape(mainTable.getOIDColumnName());
		String ENABLE = escape(mainTable.getEnableColumnName());
		String select = null;
		String itemKey = getItemKey();

		StringBuilder sbSelect = new StringBuilder(512);
		for (String s : mainTable.getSelectColumnKeys()) {
			String langTableName=sTableName + "_T";
			sbSelect.append(",");
			// Localized columns use the same locale subquery as getItemSQL.
			if ((!mainTable.getI18nColumns().isEmpty()) && (mainTable.getI18nColumns().contains(s)) && !sTableName.endsWith("_T")) {
                String str = escape(s);
                s = "(select " + langTableName + "." + str+" from " + langTableName + " where "
                                + sTableName + ".OID=" + langTableName + ".SrcLangOID and " + langTableName + ".Lang='"
                                + context.getEnv().getLocale() + "') as " + str;
			}else {
				String str = escape(s);
				s = sTableName + "." + str;
			}
            sbSelect.append(s);

		}
		if (sbSelect.length() > 0) {
			select = sbSelect.substring(1);
		}

		StringBuilder sb = new StringBuilder(1024);
		String queryStatement = this.metaDatas.getQueryStatement();
		if ((queryStatement == null) || (queryStatement.isEmpty())) {
			sb.append("SELECT ");
			sb.append(select);
			sb.append(" FROM ");
			sb.append(sTableName);
		} else {
			sb.append(queryStatement);
		}
		// Bound to 0 as the first value, ahead of anything the later steps add.
		sb.append(" WHERE " + OID + " > ? ");

		List<Object> values = new ArrayList<Object>();
		values.add(Integer.valueOf(0));

		processStateMask(this.context, sb, values, stateMask, ENABLE);
		processFilter(this.context, sb, values, filterSQL);
		processRights(this.context, sb, values, ignoreRights, itemKey, OID, formState);
		processCluster(this.context, sb, values, itemKey);

		String sSQL = sb.toString();
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sSQL);
		prepareSQL.addAllValue(values);
		return prepareSQL;
	}

	/**
	 * Returns a one-row query that reports the item's parent id under the OID column name, next to
	 * an ITEMKEY literal, so the result reads like an item reference. Database types 10 and 11 use
	 * a VARCHAR literal and no table alias.
	 */
	public PrepareSQL getParentIDSQL(ItemData itemData) throws Throwable {
		PrepareSQL sql = new PrepareSQL();
		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
		String sTableName = mainTable.getTableName();
		String OID = escape(mainTable.getOIDColumnName());
		String PARENTID = escape(mainTable.getParentIDColumnName());
		String itemKey = this.metaDatas.getItemKey();

		String sSQL = null;
		if ((this.context.getDBManager().getDBType() == 11) || (this.context.getDBManager().getDBType() == 10))
			sSQL = "select varchar '" + itemKey + "' AS ITEMKEY, " + PARENTID + " AS " + OID + " from " + sTableName + " where " + OID + " = ?";
		else {
			sSQL = "select '" + itemKey + "' AS ITEMKEY, a." + PARENTID + " AS " + OID + " from " + sTableName + " a where a." + OID + " = ?";
		}

		sql.setSQL(sSQL);
		sql.addValue(itemData.getOID());
		return sql;
	}

	/**
	 * Looks items up by one or more fields against a comma-separated value, optionally limited to
	 * the subtree under root.
	 */
	public PrepareSQL getQuerySQL(String queryFields, Object value, PrepareSQL filterSQL, ItemData root, int stateMask, boolean isFuzzy, boolean ignoreRights, int queryMatchType,
			int formState) throws Throwable {
		if (queryFields == null) {
			queryFields = "";
		}

		// Fields are separated by semicolons; a null list is treated as empty.
		String[] fields = queryFields.split(";");

		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
	
		// A non-fuzzy lookup may name only one field; the error is raised before any SQL is built.
		if ((!isFuzzy) && (fields.length > 1)) {
			throw new RuntimeException("字典" + this.metaDatas.getItemKey() + "locate方法值允许匹配一个字段， 当前匹配字段为[" + queryFields + "].");
		}

		String tableName = mainTable.getTableName();
		String langTableName=tableName+ "_T";
		String OID = tableName + "." + mainTable.getOIDColumnName();

		String ENABLE = mainTable.getEnableColumnName();

		String itemKey = getItemKey();

		boolean isLang = false;
		String selectFields = null;
		StringBuilder sb = new StringBuilder(1024);
		for (String s : mainTable.getSelectColumnKeys()) {
			sb.append(",");
			// Here the column keys are used unescaped inside the locale subquery and the qualified
			// names.
			if ((!mainTable.getI18nColumns().isEmpty()) && (mainTable.getI18nColumns().contains(s))) {
				s= "(select "+ langTableName + "." + s +" from " + langTableName + " where "
                                + tableName + ".OID=" + langTableName + ".SrcLangOID and " + langTableName + ".Lang='"
                                + context.getEnv().getLocale() + "') as " +  s;
				isLang = true;
			}else {
				s=tableName + "." + s;
			}
			sb.append(s);
		}
		if (sb.length() > 0) {
			selectFields = sb.substring(1);
		}

		if ((!isFuzzy) && (fields.length > 1)) {
			throw new RuntimeException("字典" + this.metaDatas.getItemKey() + "locate方法值允许匹配一个字段， 当前匹配字段为[" + queryFields + "].");
		}

		List<Object> values = new ArrayList<Object>();

		String queryStatement = this.metaDatas.getQueryStatement();
		sb = new StringBuilder(1024);
		if ((queryStatement == null) || (queryStatement.isEmpty())) {
			sb.append("SELECT ");
			sb.append(selectFields);
			sb.append(" FROM ");
			sb.append(tableName);
		} else {
			sb.append(queryStatement);
		}

		// OID here is qualified with the table name and is also what the rights step receives.
		sb.append(" WHERE " + OID + " > ? ");
		values.add(Integer.valueOf(0));

		processStateMask(this.context, sb, values, stateMask, ENABLE);
		processFilter(this.context, sb, values, filterSQL);
		if ((value != null) && (!TypeConvertor.toString(value).isEmpty())) {
			StringBuilder queryWhere = new StringBuilder(512);
			int clauseCount = 0;

			// Each non-empty comma-separated piece of the value is tested against every field, and
			// all the resulting clauses are joined with OR.
			String[] allFuzzyValues = value.toString().split(",");
			boolean isAppend;
			for (String fuzzyValue : allFuzzyValues) {
				if ((fuzzyValue == null) || (fuzzyValue.length() == 0)) {
					continue;
				}
				String locale = this.ve.getEnv().getLocale();
				String defaultLang = "";
				// If the default language cannot be read, the stack trace is printed and the
				// lookup continues with the initial value.
				try {
					defaultLang = this.ve.getMetaFactory().getSolution().getDefaultLang();
				} catch (Throwable e1) {
					e1.printStackTrace();
				}

				for (String field : fields) {
					if ((field != null) && (!field.isEmpty())) {
						String colName = null;

						// A field produces a clause only when it resolves to a column; the column
						// name is uppercased and then escaped, and unresolved fields do not add to
						// clauseCount.
						if ((!mainTable.getI18nColumns().isEmpty()) && (mainTable.getI18nColumns().contains(field)) && (!defaultLang.equals(locale))) {
							String key = field;
							String columnName = mainTable.getColumnName(key).toUpperCase();
							colName = escape(columnName);
						}else {
							if (mainTable.containsColumnKey(field)) {
								String columnName = mainTable.getColumnName(field).toUpperCase();
								colName = escape(columnName);
							}
						}
		

						if ((colName != null) && (!colName.isEmpty())) {
							clauseCount++;
							// With the match-upper setting off, Code is compared directly; other
							// fields are compared through UPPER. Either way the bound value is
							// uppercased, and clauses are written only when isFuzzy is false. The
							// clause targets the language table when an uppercased i18n key equals
							// colName.
							if ((!CoreSetting.getInstance().isDictMatchUpper()) && (field.equals("Code"))) {
								if (!isFuzzy) {
									if (!mainTable.getI18nColumns().isEmpty()) {
										isAppend = false;
										for (Iterator iterator = mainTable.getI18nColumns().iterator(); iterator.hasNext();) {
											String key = (String) iterator.next();
	
											if (key.toUpperCase().equals(colName)) {
												queryWhere.append(" OR " + langTableName + "." + colName + " = ?");
												isAppend = true;
											}
										}
										if (!isAppend)
											queryWhere.append(" OR " + tableName + "." + colName + " = ?");
									} else {
										queryWhere.append(" OR " + tableName + "." + colName + " = ?");
									}
									values.add(fuzzyValue.toString().toUpperCase());
								}
	
							} else if (!isFuzzy) {
								if (!mainTable.getI18nColumns().isEmpty()) {
									isAppend = false;
									for (Iterator iterator = mainTable.getI18nColumns().iterator(); iterator.hasNext();) {
										String key = (String) iterator.next();
	
										if (key.toUpperCase().equals(colName)) {
											queryWhere.append(" OR UPPER(" + langTableName + "." + colName + ") = ?");
											isAppend = true;
										}
									}
									if (!isAppend)
										queryWhere.append(" OR UPPER(" + tableName + "." + colName + ") = ?");
								} else {
									queryWhere.append(" OR UPPER(" + tableName + "." + colName + ") = ?");
								}
	
								values.add(fuzzyValue.toString().toUpperCase());
							}
						}
					}
				}
			}

			// Removes the leading " OR". With more than one clause the group is parenthesized so
			// the ORs cannot mix with the preceding ANDs. Example: value "A,B" on field Name gives
			// " AND (UPPER(T.NAME) = ? OR UPPER(T.NAME) = ?)".
			if (queryWhere.length() > 0) {
				queryWhere.delete(0, 3);
				if (clauseCount > 1) {
					sb.append(" AND (");
					sb.append(queryWhere);
					sb.append(")");
				} else {
					sb.append(" AND ");
					sb.append(queryWhere);
				}
			}
		}
		processParentItem(this.context, sb, values, root);
		processRights(this.context, sb, values, ignoreRights, itemKey, OID, formState);
		processCluster(this.context, sb, values, itemKey);
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sb.toString());
		prepareSQL.addAllValue(values);
		return prepareSQL;
	}

	/**
	 * Matches fields to values by position: fields split on ';' and values on spaces, with every
	 * condition joined by AND. Example: "Code;Name" with "a01 foo" binds "A01" and "FOO".
	 */
	public PrepareSQL getQuerySQL(String queryField, String fieldValue, PrepareSQL filterSQL, ItemData root, int stateMask, boolean ignoreRights, int formState) throws Throwable {
		String[] fields = queryField.split(";");
		String[] fieldValues = fieldValue.split(" ");

		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
		String tableName = mainTable.getTableName();
		String tName = tableName + "_T";
		String selectFields = null;
		StringBuilder sb = new StringBuilder(1024);

		boolean i18n = false;
		for (String s : mainTable.getSelectColumnKeys()) {
			sb.append(",");
			// An i18n column is read from the language table, which is joined below only when at
			// least one such column exists.
			if ((!mainTable.getI18nColumns().isEmpty()) && (mainTable.getI18nColumns().contains(s))) {
				sb.append(tName);
				i18n = true;
			} else {
				sb.append(tableName);
			}
			sb.append(".").append(escape(s));
		}
		if (sb.length() > 0) {
			selectFields = sb.substring(1);
		}

		String OID = escape(mainTable.getOIDColumnName());
		String ENABLE = escape(mainTable.getEnableColumnName());

		String itemKey = getItemKey();

		List<Object> values = new ArrayList<Object>();

		String queryStatement = this.metaDatas.getQueryStatement();
		sb = new StringBuilder(1024);
		if ((queryStatement == null) || (queryStatement.isEmpty())) {
			sb.append("select * from (SELECT ");
			sb.append(selectFields);
			sb.append(" FROM ");
			sb.append(tableName);
			// The left join keeps rows that have no translation for the current locale; those rows
			// get nulls in the localized columns.
			if (i18n) {
				sb.append(" left join ").append(tName).append(" on ");
				sb.append(tableName).append(".OID=");
				sb.append(tName).append(".SrcLangOID and ");
				sb.append(tName).append(".Lang='").append(this.ve.getEnv().getLocale()).append("'");
			}
			// The derived table is aliased back to the table name, so the outer tableName.OID test
			// still resolves.
			sb.append(") ").append(tableName);
		} else {
			sb.append(queryStatement);
		}

		sb.append(" WHERE " + tableName + "." + OID + " > ? ");
		values.add(Integer.valueOf(0));

		processStateMask(this.context, sb, values, stateMask, ENABLE);
		processFilter(this.context, sb, values, filterSQL);

		StringBuffer queryWhere = new StringBuffer();

		String locale = this.ve.getEnv().getLocale();
		String defaultLang = this.ve.getMetaFactory().getSolution().getDefaultLang();

		int length = fields.length;
		for (int i = 0; i < length; i++) {
			// A field with no value at its position is skipped.
			if (fieldValues.length <= i) {
				continue;
			}
			String field = fields[i];

			String colName = null;

			// Outside the default language, an i18n field resolves through the column key
			// field_locale. Example: Name with locale en gives Name_en.
			if ((!mainTable.getI18nColumns().isEmpty()) && (mainTable.getI18nColumns().contains(field)) && (!defaultLang.equals(locale))) {
				String key = field + "_" + locale;
				String columnName = mainTable.getColumnName(key).toUpperCase();
				colName = escape(columnName);
			}else {
				if (mainTable.containsColumnKey(field)) {
					String columnName = mainTable.getColumnName(field).toUpperCase();
					colName = escape(columnName);
				}
			}
		

			if ((colName != null) && (!colName.isEmpty())) {
				if ((!CoreSetting.getInstance().isDictMatchUpper()) && (field.equals("Code"))) {
					queryWhere.append(" AND " + mainTable.getTableName() + "." + colName + " = ?");
					values.add(fieldValues[i].toUpperCase());
				} else {
					queryWhere.append(" AND UPPER(" + mainTable.getTableName() + "." + colName + ") = ?");
					values.add(fieldValues[i].toUpperCase());
				}
			}

		}
		if (queryWhere.length() > 0) {
			sb.append(queryWhere);
		}

		processParentItem(this.context, sb, values, root);
		processRights(this.context, sb, values, ignoreRights, itemKey, OID, formState);
		processCluster(this.context, sb, values, itemKey);
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sb.toString());
		prepareSQL.addAllValue(values);
		return prepareSQL;
	}

	/**
	 * Restricts rows to strict descendants of root by its left/right bounds; a null root or an OID
	 * of 0 leaves the query unchanged.
	 */
	protected void processParentItem(DefaultContext context, StringBuilder sb, List<Object> values, ItemData root) {
		if ((root == null) || (root.getOID().longValue() == 0L)) {
			return;
		}
		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
		String tableName = mainTable.getTableName();
		String OID = escape(mainTable.getOIDColumnName());
		String TLEFT = escape(mainTable.getTLeftColumnName());
		String TRIGHT = escape(mainTable.getTRightColumnName());

		// Each bound comes from its own subquery, so the root OID is bound twice, in the order the
		// placeholders appear.
		sb.append(" AND " + TLEFT + " > (SELECT " + TLEFT + " FROM " + tableName + " WHERE " + OID + " = ? )" + " AND " + TRIGHT + " < (SELECT " + TRIGHT + " FROM " + tableName + " WHERE "
				+ OID + " = ? )");
		values.add(root.getOID());
		values.add(root.getOID());
	}

	/**
	 * Returns null for any list of items.
	 */
	public PrepareSQL getAllChildrenSQL(List<ItemData> itemDatas, int stateMask) {
		return null;
	}

	/**
	 * Ignores itemKey and always returns the metadata given at construction.
	 */
	public ItemTableMetaDatas getItemTableMetaDatas(String itemKey) {
		return this.metaDatas;
	}

	/**
	 * Moves every direct child of oldParent under newParent in one statement; the values are bound
	 * in SET-then-WHERE order. The left/right bounds are not touched here.
	 */
	public PrepareSQL getAdjustChildrenSQL(ItemData newParent, ItemData oldParent) {
		ItemTableMetaData mainTable = this.metaDatas.getMainTable();
		String sTableName = mainTable.getTableName();
		String PARENTID = mainTable.getParentIDColumnName();
		String sSQL = "UPDATE " + sTableName + " SET " + PARENTID + " = ? WHERE " + PARENTID + "= ?";
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sSQL);
		prepareSQL.addValue(newParent.getOID());
		prepareSQL.addValue(oldParent.getOID());
		return prepareSQL;
	}

	/**
	 * Returns null whatever the arguments.
	 */
	@Override
	public Map<String, PrepareSQL> getAllItemSQLMap(PrepareSQL filterSQL, int stateMask, boolean ignoreRights) throws Throwable {
		return null;
	}

}
