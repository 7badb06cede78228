/*
 * Reads and updates dictionary items in the database for the dictionary IO interface. Most methods
 * follow one path: get a dictionary policy for the item key from the factory, let it build a
 * prepared SQL statement (optionally merged with a filter's SQL), run it through the context's DB
 * manager, and turn the OID column of the result into Item or ItemData values. getAllItems feeds
 * its OIDs into loadItems, which queries every table of the data object and restores the requested
 * order with sort. lookup adds multilingual value filling, fuzzy-value filtering and paging in
 * memory on top of the policy query, while locate and locate2 apply the operator's dictionary read
 * rights to a single match.
 */
package com.vellelia.yes.mid.dict.io;

import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.mid.connection.dbmanager.BatchPsPara;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yes.mid.dict.DictPolicyFactory;
import com.vellelia.yes.mid.dict.IDictPolicy;
import com.vellelia.yes.mid.dict.ItemFilterUtil;
import com.vellelia.yes.mid.parameterizedsql.SqlString;
import com.vellelia.yes.mid.query.MetaTableColumnMetaData;
import com.vellelia.yes.mid.rights.IRightsProvider;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaLayer;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.dict.io.IDictIO;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.tools.dict.IItemFilter;
import com.vellelia.yigo.tools.dict.ItemUtil;
import com.vellelia.yigo.tools.ve.VE;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DictDBIO implements IDictIO {

	/**
	 * Sets the Enable column of every given OID to the same value in one batched UPDATE, also
	 * stamping the modifier, modify time and a version bump.
	 */
	@Override
	public void enabledDict(DefaultContext context, String itemKey, List<Long> oids, int enable) throws Throwable {
		// Any failure, including the two metadata checks below, drops the cached dictionary for
		// this key before the exception is rethrown, so later reads do not keep serving the cache.
		try {
			VE ve = context.getVE();
			MetaDataObject dataObject = ve.getMetaFactory().getDataObject(itemKey);
			if (dataObject == null) {
				throw new MetaException(25, SimpleStringFormat.format(StringTable.getString(null, "", "NoDataObjectDefined"), new Object[]{itemKey}));
			}

			MetaTable mainTable = dataObject.getMainTable();
			String tableName = mainTable.getBindingDBTableName();

			// The main table must define a column keyed "Enable"; only that column and the OID
			// column go through keyWordEscape, while Modifier, VERID and ModifyTime are written
			// literally into the SQL.
			MetaColumn colEnable = (MetaColumn) mainTable.get("Enable");
			if (colEnable == null) {
				throw new MetaException(56, SimpleStringFormat.format(StringTable.getString(null, "", "NoColumnDefined"), new Object[]{itemKey, mainTable.getKey(), "Enable"}));
			}
			MetaColumn colOID = mainTable.getOIDColumn();
			IDBManager dbManager = context.getDBManager();
			// One timestamp is taken before the loop, so all rows in the batch get the same
			// ModifyTime.
			java.sql.Timestamp currentTimestamp = new java.sql.Timestamp(System.currentTimeMillis());
			long operatorID = context.getUserID();
			PSArgs args = null;
			StringBuilder sql = new StringBuilder();
			sql.append("UPDATE ").append(tableName).append(" SET ").append(dbManager.keyWordEscape(colEnable.getBindingDBColumnName())).append(" = ? , Modifier = ? , VERID=VERID+? , ModifyTime = ? WHERE  ").append(dbManager.keyWordEscape(colOID.getBindingDBColumnName())).append(" = ?");
			BatchPsPara psPara = new BatchPsPara(sql.toString());
			for (Long oid : oids) {
				// Argument order must match the placeholders: enable value, operator ID, the VERID
				// increment of 1, the timestamp, then the row's OID.
				args = new PSArgs();
				args.addIntArg(enable);
				args.addLongArg(operatorID);
				args.addIntArg(1);
				args.addTimestampArg(currentTimestamp);
				args.addLongArg(oid.longValue());
				psPara.putArgs(args);
			}

			dbManager.executeUpdate(psPara);
		} catch (Throwable e) {
			// 刷新缓存
			if (context != null) {
				// 在捕获异常里面进行清除缓存
				context.getVE().getDictCache().removeDictCache(itemKey);
			}
			throw e;
		}
	}

	/**
	 * Returns null for a null or empty list, and also when every OID is negative.
	 */
	@Override
	public List<Item> loadItems(DefaultContext context, String itemKey, List<Long> oids) throws Throwable {
		if (oids == null || oids.isEmpty()) {
			return null;
		}

		// Negative OIDs are removed from the caller's list in place, so the caller sees the
		// shortened list afterwards.
		Iterator<Long> it = oids.iterator();
		while (it.hasNext()) {
			long oid = it.next();
			if (oid < 0L) {
				it.remove();
			}
		}

		if (oids.isEmpty()) {
			return null;
		}
		VE ve = context.getVE();
		IDBManager dbManager = context.getDBManager();
		IDictPolicy dictPolicy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		// The policy returns one prepared query per table key of the data object; each result is
		// read with that table's column metadata and stored under the same key for
		// ItemUtil.createItems.
		Map<String, PrepareSQL> sqls = dictPolicy.getItemSQL(oids);
		Map<String, DataTable> dts = new HashMap();
		MetaDataObject dataObj = ve.getMetaFactory().getDataObject(itemKey);

		List<Item> items = null;
		PrepareSQL prepareSQL = null;
		String querySQL = null;
		DataTable dt = null;
		for (String sKey : sqls.keySet()) {
			prepareSQL = (PrepareSQL) sqls.get(sKey);
			querySQL = prepareSQL.getSQL();
			dt = dbManager.execPrepareQuery(querySQL, new MetaTableColumnMetaData(dataObj.getTable(sKey)), prepareSQL.getPrepareValues());
			dts.put(sKey, dt);
		}

		items = ItemUtil.createItems(ve, itemKey, dts);
		// Rows come back in database order, so the items are reordered to follow the OID list.
		sort(items, oids);
		return items;
	}

	/**
	 * Orders items by the position of their ID in oids; an ID absent from the list gets index -1
	 * and sorts ahead of all listed ones. For oids [30, 10, 20], items with IDs 10, 20, 30 end up
	 * as 30, 10, 20.
	 */
	private void sort(List<Item> items, final List<Long> oids) {
		if (oids != null && !oids.isEmpty()) {
			if (items != null && !items.isEmpty()) {
				items.sort(new Comparator<Item>() {
					@Override
					public int compare(Item o1, Item o2) {
						long oid1 = o1.getID();
						long oid2 = o2.getID();
						// indexOf is a linear scan, so each comparison costs time proportional to
						// the list length.
						int b1 = oids.indexOf(oid1);
						int b2 = oids.indexOf(oid2);
						if (b1 == b2) {
							return 0;
						}
						return b1 > b2 ? 1 : -1;
					}
				});
			}
		}
	}

	/**
	 * Runs the policy's all-items query, with the filter SQL, state mask, rights flag and form
	 * state, only to collect OIDs, then loads the full items through loadItems, which keeps the
	 * query's row order.
	 */
	@Override
	public List<Item> getAllItems(DefaultContext context, String itemKey, IItemFilter itemFilter, int formState, int stateMask, boolean ignoreRights) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		IDictPolicy dictPolicy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		PrepareSQL filterSQL = itemFilter == null ? null : ItemFilterUtil.getFilterSQL(context, itemFilter);
		PrepareSQL prepareSQL = dictPolicy.getAllItemSQL(filterSQL, stateMask, ignoreRights, formState);
		DataTable dt = dbManager.execPrepareQuery(prepareSQL.getSQL(), prepareSQL.getPrepareValues());

		MetaDataObject dataObj = context.getVE().getMetaFactory().getDataObject(itemKey);
		MetaTable mainTable = dataObj.getMainTable();
		String OID = mainTable.getOIDColumn().getBindingDBColumnName();
		dt.beforeFirst();
		List<Long> oids = new ArrayList<Long>();
		Long id;
		while (dt.next()) {
			id = TypeConvertor.toLong(dt.getObject(OID));
			oids.add(id);
		}
		return loadItems(context, itemKey, oids);
	}

	@Override
	public List<Item> getAllItems(DefaultContext context, String itemKey, IItemFilter itemFilter, int formState, int stateMask) throws Throwable {
		return getAllItems(context, itemKey, itemFilter, formState, stateMask, false);
	}

	/**
	 * Searches dictionary entries by a fuzzy value and returns matching OIDs as ItemData. The
	 * policy builds the WHERE query; afterwards, when a fuzzy value is given, empty multilingual
	 * cells are filled from the translation table and rows not matching the value are removed,
	 * then startRow and maxRows are applied in memory.
	 */
	@Override
	public List<ItemData> lookup(DefaultContext context, String itemKey, String fuzzyFields, String fuzzyValue, IItemFilter filter, ItemData root, int formState, int stateMask, int startRow, int maxRows, boolean ignoreRights, int queryMatchType) throws Throwable {
		VE ve = context.getVE();
		IDBManager dbManager = context.getDBManager();
		IDictPolicy policy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		MetaDataObject dataObj = ve.getMetaFactory().getDataObject(itemKey);
		MetaTable mainTable = dataObj.getMainTable();

		List<Object> values;
		PrepareSQL prepareSQL = new PrepareSQL();
		String orderby = "";

		// get the query columns of dictionary flat table
		// 字典平面表的查询字段
		List<MetaColumn> displayColumns = dataObj.getQueryColumns();
		// get the items to be query
		// 获取要查询的项目
		PrepareSQL fuzzyWhereClause = null;
		// With no fuzzy fields given, a non-layered dictionary uses all its query columns joined
		// with ";" (for Code and Name: "Code;Name;"), while a layered one (secondary type 4) uses
		// the query columns of its last layer.
		if (fuzzyFields == null || fuzzyFields.isEmpty()) {
			// 层级字典之外的查询字段设置
			if (dataObj.getSecondaryType() != 4) {
				StringBuilder dbColumnName = new StringBuilder();
				// 字典的查询字段支持多选
				for (MetaColumn column : displayColumns) {
					dbColumnName = dbColumnName.append(column.getBindingDBColumnName() + ";");
				}
				fuzzyFields = dbColumnName.toString();
			} else {
				// 层级字典查询最底层配置的查询字段
				MetaLayer layer = dataObj.getRelation().get((dataObj.getRelation().size() - 1));
				MetaDataObject layerObj = ve.getMetaFactory().getDataObject(layer.getItemKey());
				fuzzyFields = layerObj.getQueryColumnsStr();
			}
		}
		// 获取排序的字段
		List<MetaColumn> sortCols = mainTable.getSortColumns();
		// Sort value 1 adds an ascending column and 2 a descending one; Code with 1 and Name with
		// 2 give ",Code,Name desc", trimmed to "Code,Name desc". If sort columns exist but none
		// has 1 or 2, the first display column is used; with no sort columns orderby stays empty.
		if (sortCols != null && !sortCols.isEmpty()) {
			for (MetaColumn col : sortCols) {
				if (col.getSort() == 1) {
					// 升序
					orderby += "," + col.getBindingDBColumnName();
				} else if (col.getSort() == 2) {
					// 降序
					orderby += "," + col.getBindingDBColumnName() + " desc";
				}
			}
			if (!orderby.isEmpty()) {
				orderby = orderby.substring(1);
			} else {
				// 如果没有排序字段取首个显示字段
				orderby = dataObj.getDisplayColumns().get(0).getBindingDBColumnName();
			}
		}
		String OID = mainTable.getOIDColumn().getBindingDBColumnName();
		// 获取字典自定义的Filter并获取Where条件SQL及其值
		PrepareSQL filterSQL = filter == null ? null : ItemFilterUtil.getFilterSQL(context, filter);
		// 获取查询条件的SQL
		fuzzyWhereClause = policy.getQuerySQL(fuzzyFields, fuzzyValue, filterSQL, root, stateMask, true, ignoreRights, queryMatchType, formState);

		values = fuzzyWhereClause.getPrepareValues();
		String sql = fuzzyWhereClause.getSQL();

		prepareSQL.setSQL(sql);
		prepareSQL.addAllValue(values);

		// The ORDER BY is appended only when paging is requested, because the in-memory row
		// skipping further down depends on a stable order.
		if (maxRows > 0) {
			StringBuilder pagingSelect = new StringBuilder(prepareSQL.getSQL().length() + 50);
			pagingSelect.append(prepareSQL.getSQL());

			boolean hasOrderby = (orderby != null) && (orderby.length() != 0);
			if (hasOrderby) {
				pagingSelect.append(" order by ");
				pagingSelect.append(orderby);
				prepareSQL.setSQL(pagingSelect.toString());
			}

		} else {
			prepareSQL = fuzzyWhereClause;
		}
		// The prepared values taken from the policy's clause are used for either SQL form, since
		// appending ORDER BY adds no placeholders.
		DataTable dt = dbManager.execPrepareQuery(prepareSQL.getSQL(), values);
		
		// 多语言字典数据搜索
		String selectFields = null;
		String table = context.getVE().getMetaFactory().getDataObject(itemKey).getMainTableKey();
		// Multilingual filling and fuzzy filtering run only for a non-empty fuzzy value.
		if (fuzzyValue != null && !fuzzyValue.isEmpty()){
			// 查找支持多语言的查询字段
			for (MetaColumn metaColumn : displayColumns){
				if(metaColumn.isSupportI18n()){
					for (int i = 0; i < dt.size(); i++){
						// For each empty cell of a multilingual display column, a select list is
						// built from the fuzzy fields, skipping "Code" and names isQueryField
						// rejects. The multilingual column is read from the table with suffix _T
						// and the others from the main table. Each pass replaces selectFields, so
						// the last empty cell processed decides the list.
						if (dt.getString(i, metaColumn.getKey()).isEmpty()){
							StringBuffer sb = new StringBuffer();
							for (int j = 0; j < StringUtils.split(fuzzyFields, ";").length; j++){
								if (("Code").equals(StringUtils.split(fuzzyFields, ";")[j])){
									continue;
								} else if (!isQueryField(mainTable, displayColumns, StringUtils.split(fuzzyFields, ";")[j])){
									continue;
								} else {
									sb.append(",");
									if (metaColumn.getKey().equals(StringUtils.split(fuzzyFields, ";")[j])){
										sb.append(table).append("_T.").append(StringUtils.split(fuzzyFields, ";")[j]);
									} else {
										sb.append(table).append(".").append(StringUtils.split(fuzzyFields, ";")[j]);
									}
								}
							}
							selectFields = sb.toString();
						}
					}
				}
			}
			if (selectFields != null){
				SqlString newSql = new SqlString();
				// The first display column serves as the key that matches rows of the main result
				// against rows of the translation query.
				String code = displayColumns.get(0).getBindingDBColumnName();
				newSql.append("select ").append(table).append(".")
					.append(code)
					.append(selectFields)
					.append(",").append(table).append("_T.Lang")
					.append(" from ").append(table);
				// Left join from the main table to its _T table on OID = SrcLangOID yields one row
				// per stored language, with the language in the Lang column.
				newSql.append(" left join ").append(table).append("_T on ").append(table).append(".OID = ").append(table).append("_T.SrcLangOID");
				DataTable dt1 = dbManager.execPrepareQuery(newSql.getSql(), newSql.getParameters());
				// 设置查询出来的数据的语言值
				for (MetaColumn metaColumn : displayColumns){					
					if(metaColumn.isSupportI18n()){
						String key = metaColumn.getBindingDBColumnName();
						for (int i = 0; i < dt.size(); i++){
							if (dt.getString(i, key).isEmpty()){
								String value = dt.getString(i, code);
								boolean isSetValue = false;
								for (int j = 0; j < dt1.size(); j++){
									// A translation row in the context's locale is preferred; if
									// none matches, the first row with the same key value in any
									// language is used.
									if (dt1.getString(j, code).equals(value) && dt1.getString(j, "Lang").equals(context.getEnv().getLocale())){
										dt.setString(i, key, dt1.getString(j, key));
										isSetValue = true;
									}
								}
								// 如果当前语言的搜索值没有，则设置第一个匹配语言值
								if (isSetValue != true) {
									for (int m = 0; m < dt1.size(); m++){
										if (dt1.getString(m, code).equals(value)){
											dt.setString(i, key, dt1.getString(m, key));
											break;
										}
									}
								}
							}
						}
					}
				}
			}
			// 字典模糊搜索过滤
			// 先收集不匹配搜索值的行，再统一删除
			List<Integer> rows = new ArrayList<Integer>();
			// A row is kept when at least one fuzzy field matches. If the value splits on "," into
			// several parts, a field must equal one part ignoring case ("a01,a02" keeps Code A01);
			// otherwise a case-insensitive substring is enough ("ab" keeps Name "CAB").
			for (int i = 0; i < dt.size(); i++) {	
				boolean isRemove = true;
				for(int j = 0; j< StringUtils.split(fuzzyFields, ";").length; j++){
					String[] fuzzyValues = fuzzyValue.split(",");
					if (fuzzyValues.length > 1) {
						for (String val : fuzzyValues) {
							if (dt.getString(i, StringUtils.split(fuzzyFields, ";")[j]).toUpperCase().equals(val.toUpperCase())) {
								isRemove = false;
								break;
							}
						}
					} else {
						if(dt.getString(i, StringUtils.split(fuzzyFields, ";")[j]).toUpperCase().contains(fuzzyValue.toUpperCase())){
							isRemove = false;
						}	
					}
				}
				if (isRemove) {
					rows.add(i);
				}
			}
			
			// Indexes are collected first and deleted in one call, so deleting inside the scan
			// does not shift the row positions still being read.
			int[] row = new int[rows.size()];
			for (int k = 0; k < rows.size(); k++) {
				row[k] = rows.get(k);
			}
			// 删除不匹配的行
			dt.deleteRows(row);
		}
		// 模糊搜索分页查询结果数据
		if (maxRows > 0) {
			// Paging is done on the fetched rows: with 25 rows, startRow 10 and maxRows 10, rows 0
			// to 9 are deleted, leaving 15, then indexes 10 to 14 are deleted, leaving 10. A
			// startRow past the end removes every row.
			int skipRows = Math.min(startRow, dt.size());
			int[] row = new int[skipRows];
			for (int i = 0; i < skipRows; i++) {
				row[i] = i;
			}
			// 删除需要跳过的行数
			dt.deleteRows(row);
			if (dt.size() > maxRows) {
				int[] rows = new int[dt.size() - maxRows];
				for (int i = maxRows; i < dt.size(); i++) {
					rows[i - maxRows] = i;
				}
				// 删除页数*页面数据条数的之外的行
				dt.deleteRows(rows);
			}
		}

		dt.beforeFirst();
		List<ItemData> list = new ArrayList<ItemData>();
		Long id = 0L;
		while (dt.next()) {
			id = TypeConvertor.toLong(dt.getObject(OID));
			ItemData itemData = new ItemData(itemKey, id.longValue());
			list.add(itemData);
		}
		return list;
	}

	/**
	 * Accepts a field that is a column key of the main table, or the key or bound database column
	 * name of one of the given columns; null or empty names are rejected.
	 */
	private static boolean isQueryField(MetaTable mainTable, List<MetaColumn> columns, String field) {
		if (field == null || field.isEmpty()) {
			return false;
		}
		if (mainTable.get(field) != null) {
			return true;
		}
		for (MetaColumn column : columns) {
			if (field.equals(column.getKey()) || field.equals(column.getBindingDBColumnName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts matches of the same policy query used by lookup, by letting the DB manager wrap its
	 * SQL in a count statement. Values of the wrapper are appended after the query's own values,
	 * and the first column of the first row is returned, or -1 when no row comes back.
	 */
	@Override
	public long getLookupCount(DefaultContext context, String itemKey, String fuzzyFields, String fuzzyValue, IItemFilter filter, ItemData root, int stateMask, boolean ignoreRights, int queryMatchType, int formState) throws Throwable {
		VE ve = context.getVE();
		IDBManager dbManager = context.getDBManager();
		IDictPolicy policy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		MetaDataObject dataObj = ve.getMetaFactory().getDataObject(itemKey);

		PrepareSQL prepareSQL = new PrepareSQL();
		List<Object> values;

		// get the items to be query
		if (fuzzyFields == null || fuzzyFields.isEmpty()) {
			fuzzyFields = dataObj.getQueryColumnsStr();
		}

		PrepareSQL filterSQL = filter == null ? null : ItemFilterUtil.getFilterSQL(context, filter);
		PrepareSQL fuzzyWhereClause = policy.getQuerySQL(fuzzyFields, fuzzyValue, filterSQL, root, stateMask, true, ignoreRights, queryMatchType, formState);

		values = fuzzyWhereClause.getPrepareValues();
		prepareSQL = dbManager.getCountString(fuzzyWhereClause.getSQL());
		values.addAll(prepareSQL.getPrepareValues());

		DataTable dt = dbManager.execPrepareQuery(prepareSQL.getSQL(), values);
		Long count = -1l;
		if (dt.first()) {
			count = TypeConvertor.toLong(dt.getObject(0));
		}
		return count;
	}

	/**
	 * Finds the single entry whose field equals the value; an empty field defaults to the key of
	 * the first query column. No row gives null and more than one row throws a RuntimeException
	 * naming the dictionary, field and value.
	 */
	@Override
	public ItemData locate(DefaultContext context, String itemKey, String field, Object value, IItemFilter filter, ItemData root, int stateMask, boolean ignoreRights, int formState) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		IDictPolicy dictPolicy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		VE ve = context.getVE();

		MetaDataObject dataObj = ve.getMetaFactory().getDataObject(itemKey);

		if (field == null || field.isEmpty()) {
			field = dataObj.getQueryColumns().get(0).getKey();
		}

		PrepareSQL filterSQL = filter == null ? null : ItemFilterUtil.getFilterSQL(context, filter);
		PrepareSQL prepareSQL = dictPolicy.getQuerySQL(field, TypeConvertor.toString(value), filterSQL, root, stateMask, ignoreRights, formState);
		DataTable dt = dbManager.execPrepareQuery(prepareSQL.getSQL(), prepareSQL.getPrepareValues());

		if (dt.size() == 0) {
			return null;
		} else if (dt.size() > 1) {
			throw new RuntimeException(new StringBuilder("字典").append(itemKey).append("查找字段[").append(field).append("=").append(value).append("]时发现多个值.").toString());
		}

		ItemData itemData = null;
		if (dt.first()) {
			MetaTable mainTable = dataObj.getMainTable();
			String OID = mainTable.getOIDColumn().getBindingDBColumnName();
			long oid = TypeConvertor.toLong(dt.getObject(OID));
			itemData = new ItemData(itemKey, oid);
		}

		// Unless rights are ignored, an operator without all rights on this dictionary must have
		// read rights on the found OID, otherwise null is returned instead of the match.
		if (!ignoreRights && itemData != null) {
			IRightsProvider operatorRights = RightsProviderFactory.getInstance().newRightsProvider(context);
			DictRights rights = operatorRights.getDictRights(itemData.getItemKey());
			if (!rights.hasAllRights()) {
				boolean hasRights = rights.hasRead(itemData.getOID());
				if (!hasRights) {
					itemData = null;
				}
			}
		}

		return itemData;
	}

	/**
	 * Same as locate, except the query field is used as given, with no default, and an empty
	 * result reaches null through dt.first() returning false.
	 */
	@Override
	public ItemData locate2(DefaultContext context, String itemKey, String queryField, String fieldValue, IItemFilter filter, ItemData root, int stateMask, boolean ignoreRights, int formState) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		IDictPolicy dictPolicy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		VE ve = context.getVE();

		MetaDataObject dataObj = ve.getMetaFactory().getDataObject(itemKey);

		PrepareSQL filterSQL = filter == null ? null : ItemFilterUtil.getFilterSQL(context, filter);
		PrepareSQL prepareSQL = dictPolicy.getQuerySQL(queryField, fieldValue, filterSQL, root, stateMask, ignoreRights, formState);
		DataTable dt = dbManager.execPrepareQuery(prepareSQL.getSQL(), prepareSQL.getPrepareValues());

		if (dt.size() > 1) {
			throw new RuntimeException(new StringBuilder("字典").append(itemKey).append("查找字段[").append(queryField).append("=").append(fieldValue).append("]时发现多个值.").toString());
		}

		ItemData itemData = null;
		if (dt.first()) {
			MetaTable mainTable = dataObj.getMainTable();
			String OID = mainTable.getOIDColumn().getBindingDBColumnName();
			long oid = TypeConvertor.toLong(dt.getObject(OID));
			itemData = new ItemData(itemKey, oid);
		}

		if (!ignoreRights && itemData != null) {
			IRightsProvider operatorRights = RightsProviderFactory.getInstance().newRightsProvider(context);
			DictRights rights = operatorRights.getDictRights(itemData.getItemKey());
			if (!rights.hasAllRights()) {
				boolean hasRights = rights.hasRead(itemData.getOID());
				if (!hasRights) {
					itemData = null;
				}
			}
		}

		return itemData;
	}

	/**
	 * Returns an empty list for a null child or an OID of 0 or below; otherwise it collects the
	 * OIDs from the policy's parent query in row order.
	 */
	@Override
	public List<ItemData> getParentID(DefaultContext context, String itemKey, ItemData child) throws Throwable {
		List<ItemData> oids = new ArrayList<ItemData>();
		if (child == null || child.getOID() <= 0L) {
			return oids;
		}
		IDBManager dbManager = context.getDBManager();
		IDictPolicy dictPolicy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		PrepareSQL prepareSQL = dictPolicy.getParentIDSQL(child);
		String querySQL = prepareSQL.getSQL();
		DataTable dt = dbManager.execPrepareQuery(querySQL, prepareSQL.getPrepareValues());

		MetaDataObject dataObj = context.getVE().getMetaFactory().getDataObject(itemKey);
		MetaTable mainTable = dataObj.getMainTable();
		String OID = mainTable.getOIDColumn().getBindingDBColumnName();
		dt.beforeFirst();
		Long id;
		while (dt.next()) {
			id = TypeConvertor.toLong(dt.getObject(OID));
			oids.add(new ItemData(itemKey, id.longValue()));
		}
		return oids;
	}

	@Override
	public List<ItemData> getChildren(DefaultContext context, String itemKey, int formState, ItemData itemData, int stateMask, IItemFilter itemFilter) throws Throwable {
		return getChildren(context, itemKey, formState, itemData, stateMask, itemFilter, false);
	}

	/**
	 * Builds the direct children of a node from the policy's children query. Rows with ParentID 0
	 * or equal to the node's OID are added as they are; for deeper rows the chain of ancestors is
	 * walked upward until one whose ParentID is the node, and that ancestor is added. oidList
	 * keeps each OID from being added twice.
	 */
	@Override
	public List<ItemData> getChildren(DefaultContext context, String itemKey, int formState, ItemData itemData, int stateMask, IItemFilter itemFilter, boolean ignoreRights) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		IDictPolicy policy = DictPolicyFactory.INSTANCE.createDictPolicy(context, itemKey);
		PrepareSQL filterSQL = itemFilter == null ? null : ItemFilterUtil.getFilterSQL(context, itemFilter);
		PrepareSQL childrenSQL = policy.getChildrenSQL(itemData, filterSQL, formState, stateMask, ignoreRights);
		MetaDataObject dataObj = context.getVE().getMetaFactory().getDataObject(itemKey);
		MetaTable mainTable = dataObj.getMainTable();
		String OID = mainTable.getOIDColumn().getBindingDBColumnName();
		DataTable dt = dbManager.execPrepareQuery(childrenSQL.getSQL(), childrenSQL.getPrepareValues());
		dt.beforeFirst();
		List<ItemData> oids = new ArrayList<ItemData>();
		Long id;
		Long parentID;
		Long nodeOID = itemData.getOID();
		List<Long> oidList = new ArrayList<Long>();
		while (dt.next()) {
			id = TypeConvertor.toLong(dt.getObject(OID));
			parentID = TypeConvertor.toLong(dt.getObject("ParentID"));
			if (parentID.equals(0L)) {
				if (oidList.contains(id))
					continue;
				oidList.add(id);
				oids.add(new ItemData(itemKey, id.longValue()));
				continue;
			}
			if (parentID.equals(nodeOID)) {
				if (oidList.contains(id))
					continue;
				oidList.add(id);
				oids.add(new ItemData(itemKey, id.longValue()));
			}
			// 向上查找直属于当前节点的祖先节点
			while (parentID.longValue() > 0L) {
				List<Long> filterOID = new ArrayList<Long>();
				filterOID.add(parentID);
				Map<String, PrepareSQL> res = policy.getItemSQL(filterOID);
				PrepareSQL parentSQL = (PrepareSQL) res.get(dataObj.getMainTableKey());
				DataTable parentTable = dbManager.execPrepareQuery(parentSQL.getSQL(), parentSQL.getPrepareValues());
				Long pParentID = TypeConvertor.toLong(parentTable.getObject("ParentID"));
				if (pParentID.equals(nodeOID)) {
					if (oidList.contains(parentID))
						break;
					oidList.add(parentID);
					oids.add(new ItemData(itemKey, parentID.longValue()));
					break;
				}
				parentID = pParentID;
			}
		}
		return oids;
	}

}
