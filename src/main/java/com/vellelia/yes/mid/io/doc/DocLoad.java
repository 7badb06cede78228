/*
 * Loads a Document from the database as a data object's metadata and a FilterMap describe, then
 * runs the data object's "Load" security provider and, if a security filter is configured, a
 * relation proxy check on the loaded document. loadData picks the tables to fill from the filter
 * type and hands each to loadTable. loadTable dispatches on the source kind: a link to another
 * table, a generated or statement-based SQL query, a formula, or a process class. The SQL path
 * assembles filters, conditions, rights and cluster restrictions, and records in
 * doRightFilterTable which tables got a rights condition. checkHeadTableRights later reads that
 * set for the same table, so the query must run before the rights check.
 */
package com.vellelia.yes.mid.io.doc;

import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.mid.cache.DataTableCursorProvider;
import com.vellelia.yes.mid.connection.DBUtil;
import com.vellelia.yes.mid.connection.dbmanager.ListQueryArguments;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yes.mid.connection.preparesql.QuerySQLParameters;
import com.vellelia.yes.mid.dict.DictItemGlobalRightFilterUtil;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yes.mid.io.DefaultResultSetConversion;
import com.vellelia.yes.mid.io.doc.util.DocLoadRowCountUtil;
import com.vellelia.yes.mid.io.doc.util.TableFilterUtil;
import com.vellelia.yes.mid.parameterizedsql.SqlString;
import com.vellelia.yes.mid.relation.RelationProxy;
import com.vellelia.yes.mid.rights.IRightsProvider;
import com.vellelia.yes.mid.rights.OperatorRightsUtil;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.mid.util.ClusterUtil;
import com.vellelia.yes.mid.util.DocumentDBUtil;
import com.vellelia.yes.mid.util.MetaColumnRightsUtil;
import com.vellelia.yes.struct.condition.ConditionPairTable;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yes.tools.util.ReflectHelper;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaSecurityProvider;
import com.vellelia.yigo.meta.dataobject.MetaSecurityProviderCollection;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableSource;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.path.MetaRelationProxy;
import com.vellelia.yigo.meta.path.MetaSecurityFilter;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.extend.IMidProcess;
import com.vellelia.yigo.mid.extend.ISecurityProvider;
import com.vellelia.yigo.mid.io.IResultSetConversion;
import com.vellelia.yigo.mid.io.ITableConversion;
import com.vellelia.yigo.struct.condition.ConditionParas;
import com.vellelia.yigo.struct.datatable.ColumnInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.document.TableFilterDetail;
import com.vellelia.yigo.tools.document.DataTableUtil;
import com.vellelia.yigo.tools.ve.VE;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DocLoad {
	
	private DefaultContext context = null;
	private Document doc = null;
	private MetaDataObject dataObject = null;
	private FilterMap filterMap = null;
	private ConditionParas condParameters = null;
	/**
	 * Keys of tables whose query received a non-empty rights condition from createRightsCondition;
	 * checkHeadTableRights uses it to tell an empty result caused by rights filtering from a
	 * missing document.
	 */
	private HashSet<String> doRightFilterTable = new HashSet<String>();
	
	/**
	 * One converter reused for every non-cursor, convertor-less query result of this load.
	 */
	private DefaultResultSetConversion dtConversion = new DefaultResultSetConversion();

	public DocLoad(DefaultContext _context, Document _doc, MetaDataObject _dataObject, FilterMap _filterMap,
			ConditionParas _condParameters) {
		super();
		context = _context;
		doc = _doc;
		dataObject = _dataObject;
		filterMap = _filterMap;
		condParameters = _condParameters;
	}

	/**
	 * Data is loaded first so that both the provider check and the relation check see the filled
	 * document.
	 */
	public void load(VE ve, IDBManager dbManager) throws Throwable {
		this.loadData(ve, dbManager);
		this.postSecurityCheck(ve);

		MetaSecurityFilter metaSecurityFilter = null;
		if ((metaSecurityFilter = ve.getMetaFactory().getSecurityFilter(null)) != null) {
			MetaRelationProxy metaRelationProxy = null;
			// The relation proxy class is created by reflection through the context's VE, and
			// checkDoc receives the document with mode 1 and the proxy's cache flag.
			String implName = (metaRelationProxy = metaSecurityFilter.getRelationproxy()).getImpl();
			RelationProxy relationProxy = (RelationProxy) ReflectHelper.newInstance(context.getVE(), implName);
			relationProxy.checkDoc(ve, dbManager, doc, 1, metaRelationProxy.isCache());
		}
	}

	/**
	 * Runs only when the data object has a "Load" entry whose provider name is non-empty and
	 * instantiates to a non-null object; doCheck receives the data object key and the loaded
	 * document.
	 */
	private void postSecurityCheck(VE ve) throws Throwable {
		MetaSecurityProviderCollection mspc;
		MetaSecurityProvider msp;
		String providerName;
		ISecurityProvider provider;
		if ((mspc = dataObject.getSecurityProviderCollection()) != null
				&& (msp = (MetaSecurityProvider) mspc.get("Load")) != null
				&& (providerName = msp.getProvider()) != null && !providerName.isEmpty()
				&& (provider = (ISecurityProvider) ReflectHelper.newInstance(ve, providerName)) != null) {
			provider.doCheck(ve, dataObject.getKey(), doc);
		}
	}

	/**
	 * 单据初始化
	 * 
	 * @param ve
	 * @param dbManager
	 * @throws Throwable
	 */
	private void loadData(VE ve, IDBManager dbManager) throws Throwable {
		// Clearing first keeps tables from an earlier load out of the result, including filter
		// types that load nothing.
		doc.clear();

		MetaForm metaform = null;
		// A null or empty condition form key leaves metaform null, which is still passed to
		// AdvancedQueryHandle and later disables loading document info.
		String formKeyValue = (condParameters != null) ? condParameters.getConditionFormKey() : null;
		String conditionFormKey;
		if (formKeyValue != null && !(conditionFormKey = formKeyValue).isEmpty()) {
			metaform = ve.getMetaFactory().getMetaForm(conditionFormKey);
		}
		ConditionPairTable conditionParams = AdvancedQueriesUtil.AdvancedQueryHandle(metaform, this.condParameters, context);
		// The called method has an empty body, so the condition table passes on unchanged.
		processConditionParas(conditionParams);

		MetaTable mainTable = null;
		// With no main table every table is loaded as a detail table, which drops the SOID
		// restriction in loadQueryTable.
		boolean detailOnly = ((mainTable = dataObject.getMainTable()) == null);

		int filterType = 0;
		// Type 1 loads the main table and then every visible sub-table, for the document given by
		// the filter map's OID.
		if ((filterType = filterMap.getType()) == 1) {
			// Secondary type 6 loads only the main table, with detailOnly forced true, and returns
			// before any sub-table or ID reset.
			if (dataObject.getSecondaryType() == 6) {
				TableFilterDetail mainFilterDetail = (TableFilterDetail) filterMap.get(mainTable.getKey());
				DataTable mainTableData = this.loadTable(ve, dbManager, doc, mainTable, filterMap.getOID(),
						mainFilterDetail, conditionParams, true);
				doc.add(mainTable.getKey(), mainTableData);
				return;
			}
			if (mainTable != null) {
				TableFilterDetail mainFilterDetail = (TableFilterDetail) filterMap.get(mainTable.getKey());
				DataTable mainTableData = this.loadTable(ve, dbManager, doc, mainTable, filterMap.getOID(),
						mainFilterDetail, conditionParams, false);
				// For primary type 0 a positive OID with no main row means the document does not
				// exist, so exception 4 reports the OID and data object key; an OID of 0 or less
				// just yields an empty document.
				if(filterMap.getOID() > 0 && dataObject.getPrimaryType() == 0 && mainTableData.size() == 0) {
					throw new MidCoreException(4, MidCoreException.formatMessage(ve.getEnv(), 4, filterMap.getOID(), dataObject.getKey()));
				}
				doc.add(mainTable.getKey(), mainTableData);
				// IDs are reset from the main table before the sub-tables load.
				doc.reSetIDValue();
			}
			
			for (MetaTable t : dataObject.getTableCollection()) {
				if (t != mainTable) {
					if (!t.isHidden()) {
						TableFilterDetail detail = (TableFilterDetail) filterMap.get(t.getKey());
						// A filter detail may be absent, in which case the table still loads with
						// no detail; only an explicit ignore-load flag skips it.
						if(detail != null && detail.isIgnoreLoad()){
							continue;
						}
						DataTable subTableData = this.loadTable(ve, dbManager, doc, t, filterMap.getOID(), detail,
								conditionParams, detailOnly);
						doc.add(t.getKey(), subTableData);
					}
				}
			}
			return;
		} else if (filterType == 2) {
			for (MetaTable t : dataObject.getTableCollection()) {

				if (!t.isHidden()) {
					TableFilterDetail detail = (TableFilterDetail) filterMap.get(t.getKey());
					if (detail != null) {
						DataTable subTableData = this.loadTable(ve, dbManager, doc, t, filterMap.getOID(), detail,
								conditionParams, detailOnly);
						doc.add(t.getKey(), subTableData);
					}
				}
			}
			// OID, POID and version values are read only when requested, when the form is known,
			// and when its form type is not 3.
			if (filterMap.isNeedDocInfo() && metaform != null && metaform.getFormType() != 3) {
				loadDocumentInfo(doc, mainTable, dbManager, filterMap.getOID());
			}
			return;
		}
	}

	private void processConditionParas(ConditionPairTable conditionParas) {

	}

	/**
	 * Builds a row-less table holding each visible column with its type, default, scale, length,
	 * access, primary, code and name settings; it serves as the target when rows come from a
	 * linked table.
	 */
	private DataTable createEmptyTable(MetaTable table) {
		DataTable rowsets = new DataTable();
		rowsets.setKey(table.getKey());
		Iterator<MetaColumn> it = table.iterator();
		while (it.hasNext()) {
			MetaColumn field = it.next();
			if (!field.isHidden()) {
				String key = field.getKey();
				ColumnInfo tempColumn = new ColumnInfo(key, field.getDataType());
				tempColumn.setDefaultValue(field.getDefaultValue());
				tempColumn.setScale(field.getScale());
				tempColumn.setLength(field.getLength());
				tempColumn.setAccessControl(field.isAccessControl());
				tempColumn.setPrimary(field.getIsPrimary());
				tempColumn.setCodeColumnKey(field.getCodeColumnKey());
				tempColumn.setNameColumnKey(field.getNameColumnKey());
				rowsets.addColumn(tempColumn);
			}
		}
		return rowsets;
	}

	/**
	 * 准备数据库查询，组件查询查询列，（排序方式），（查询条件）
	 * 
	 * @param table
	 * @param filterDetail
	 * @param params
	 * @throws Throwable
	 */
	private DataTable prepareQuery(MetaTable table, TableFilterDetail filterDetail, QuerySQLParameters params)
			throws Throwable {
		// For each visible, queryable column the bound DB column is added to the result field
		// list, which fixes the order the converters read the result set in.
		DataTable resultTable = DataTableUtil.newEmptyDataTable(table);
		Iterator<MetaColumn> it = table.iterator();
		while (it.hasNext()) {
			MetaColumn field = it.next();
			if (!field.isHidden() && !field.isIgnoreQuery()) {
				String fieldKey = field.getKey();
				String dbColumnName = field.getBindingDBColumnName();
				params.addResultFieldKey(dbColumnName);

				// Each field value in the filter detail becomes an equality condition on that
				// column.
				if (filterDetail != null && filterDetail.containFieldValue(fieldKey)) {
					Object value = filterDetail.getFieldValue(fieldKey);
					params.putCondition(dbColumnName, value);
				}

				// The sequence column is skipped here because loadQueryTable has already placed it
				// first in the sort; sort 1 is ascending, sort 2 descending, other values add no
				// sort.
				if (table.getSequenceColumn() != field) {
					if (field.getSort() == 1) {
						params.putSortColumn(dbColumnName, Boolean.TRUE);
					} else if (field.getSort() == 2) {
						params.putSortColumn(dbColumnName, Boolean.FALSE);
					}
				}
			}
		}

		return resultTable;
	}

	/**
	 * 查询数据库，返回LOAD系列的单据时
	 * 
	 * @param dbManager
	 * @param doc
	 * @param table
	 * @param sOID
	 * @param filterDetail
	 * @throws Throwable
	 */
	private DataTable loadQueryTable(VE ve, IDBManager dbManager, Document doc, MetaTable table, Long sOID,
			TableFilterDetail filterDetail, ConditionPairTable conditionParas, boolean detailOnly) throws Throwable {
		// Builds and runs the query for source types 0 and 1; for any other type the empty table
		// from prepareQuery comes back unchanged.
		QuerySQLParameters params = new QuerySQLParameters();
		params.setTableName(table.getBindingDBTableName());
		MetaColumn seqColumn;
		// Added before prepareQuery so that rows sort primarily by sequence and then by the
		// columns' own sort settings.
		if ((seqColumn = table.getSequenceColumn()) != null && !seqColumn.isHidden() && !seqColumn.isIgnoreQuery()) {
			params.putSortColumn(seqColumn.getBindingDBColumnName(), Boolean.TRUE);
		}
		DataTable resultTable = prepareQuery(table, filterDetail, params);
		// A cursor is used only when the filter map or the table asks for it and the table mode is
		// not 0.
		boolean useCursor = (this.filterMap.isUseCursor() || table.isUseCursor())
				&& (table.getTableMode() != 0);

		MetaTableSource source = null;
		String sql = null;
		source = (filterDetail != null) ? filterDetail.getSource() : null;

		switch (table.getSourceType()) {
		case 0:
		case 1:
			PrepareSQL ps = new PrepareSQL();
			if (table.getSourceType() == 0) {
				
				// A filter detail's row OID restricts the query to that row; -1 (no detail) means
				// the whole document.
				long oid = (filterDetail == null)?-1:(Long)filterDetail.getOID();//-1的情况是对整张单据操作，而不是具体的某一行
				if (table.getOIDColumn() == null) {
					throw new MidCoreException(41,
							MidCoreException.formatMessage(null, 41,
									table.getKey()));
				}
				if (table.getSOIDColumn() == null) {
					throw new MidCoreException(48,
							MidCoreException.formatMessage(null, 48,
									table.getKey()));
				}
				// Example: detail OID 100 gives a condition OID = 100; no detail, sOID 5 and
				// detailOnly false gives SOID = 5; with detailOnly true no key condition is added.
				if(oid != -1){
					params.putCondition(0, table.getOIDColumn().getBindingDBColumnName(),oid);
				}else{
					if(!detailOnly){
						params.putCondition(0, table.getSOIDColumn().getBindingDBColumnName(), sOID);
					}
				}
				sql = params.createSQL(dbManager, table);
			} else if (table.getSourceType() == 1) {
				String queryTable = null;
				List<Object> prepareList = null;
				// The statement in the filter detail's source wins over the table's own statement;
				// either is used only when its statement type is 1 and is evaluated by the mid
				// parser, where a SqlString supplies both SQL text and bound values.
				if (source != null && !StringUtil.isBlankOrNull(queryTable = source.getStringStatement())
						&& source.getStatement().getType() == 1) {
					Object result = context.getMidParser().eval(0, queryTable);
					if (result instanceof SqlString) {
						SqlString sqlString = (SqlString) result;
						queryTable = sqlString.getSql();
						prepareList = sqlString.getParameterList();
					} else {
						queryTable = result.toString();
					}
				}

				if ((queryTable == null || queryTable.isEmpty()) && !StringUtil.isBlankOrNull(queryTable = table.getStringStatement())
						&& table.getStatement().getType() == 1) {
					Object result = context.getMidParser().eval(0, queryTable);
					if (result instanceof SqlString) {
						SqlString sqlString = (SqlString) result;
						queryTable = sqlString.getSql();
						prepareList = sqlString.getParameterList();
					} else {
						queryTable = result.toString();
					}
				}

				// With no statement the generated SQL is used and the evaluated group-by is
				// appended at once.
				if (queryTable == null || queryTable.isEmpty()) {
					sql = params.createSQL(dbManager, table);
					String groupBy = table.getGroupBy();
					if ((groupBy = getEvalString(groupBy)) != null && groupBy.length() > 0) {
						sql = sql + " group by " + groupBy;
					}
				} else {
					// A statement becomes a subquery aliased with the bound table name, so the
					// generated column conditions apply to it; its own bound values go in first
					// because its placeholders come first in the text.
					StringBuilder queryTableBuilder = new StringBuilder("select * from ");
					String groupBy = table.getGroupBy();
					if ((groupBy = getEvalString(groupBy)) != null && groupBy.length() > 0) {
						queryTable = queryTable + " group by " + groupBy;
					}
					queryTableBuilder.append("(");
					queryTableBuilder.append(queryTable);
					queryTableBuilder.append(")");
					queryTableBuilder.append(" ");
					queryTableBuilder.append(table.getBindingDBTableName());
					sql = queryTableBuilder.toString();
					if (prepareList != null) {
						ps.addAllValue(prepareList);
					}
				}
			}
			// Values are appended in the same order as their SQL parts: statement, field
			// conditions, table filter, conditions, rights and cluster, matching the array given
			// to appendSQLFilters; reordering either side misaligns the placeholders.
			Iterator<Object> fielditer = params.getConditionFieldValueList().iterator();
			while (fielditer.hasNext()) {
				Object fieldValue = fielditer.next();
				ps.addValue(fieldValue);
			}
			String filterStr = null;
			PrepareSQL prepareSQL = null;
			if ((prepareSQL = TableFilterUtil.getTableFilter(context, table, filterDetail)) != null) {
				filterStr = prepareSQL.getSQL();
				ps.addAllValue(prepareSQL.getPrepareValues());
			}				
			ConditionHandlerUtil util = ConditionHandlerUtil.newInstance();
			String strConditions = util.createCondition(context, sql, table, conditionParas, ps, "", true);
			String rightsFilterStr = createRightsCondition(ve, dbManager, table,ps);
			if(rightsFilterStr != null && rightsFilterStr.length()>0){
				// Recorded so checkHeadTableRights can treat an empty result of this table as
				// possibly rights-filtered.
				doRightFilterTable.add(table.getKey());
			}
			String clusterCondition = ClusterUtil.createClusterCondition(context, table, ps, dataObject.getKey());
			sql = DBUtil.appendSQLFilters(sql, new String[] { filterStr, strConditions, rightsFilterStr, clusterCondition});
			// For source type 0 the group-by goes after all filters.
			if (table.getSourceType() == 0) {
				String groupBy = table.getGroupBy();
				if ((groupBy = getEvalString(groupBy)) != null && groupBy.length() > 0) {
					sql = sql + " group by " + groupBy;
				}
			}
			ps.setSQL(sql);

			String orderByStr = getOrderByString(dbManager, params, table, filterDetail);

			PreparedStatement ps_ = null;
			ResultSet rs = null;
			try {
				// Paged query: the prepared values are copied and the limit SQL's own values are
				// appended; orderByStr is reused to hold the full limited SQL.
				if ((filterDetail != null) && (filterDetail.isLimit())) { // 分页查询
					int startRow = filterDetail.getStartRow();
					int maxRows = filterDetail.getMaxRows();
					int endRow = filterDetail.getEndRow();
					List<Object> values = new ArrayList<Object>();
					
					values.addAll(ps.getPrepareValues());
					
					PrepareSQL limitSQL = dbManager.getLimitString(ps.getSQL(), orderByStr, true, startRow, endRow);
					values.addAll(limitSQL.getPrepareValues());
					orderByStr = limitSQL.getSQL();
					
					ps_ = dbManager.preparedQueryStatement(orderByStr);
					ListQueryArguments args = new ListQueryArguments(null, values);
					rs = dbManager.executeQuery(ps_, orderByStr, args);
					// With a cursor the statement and result set pass to the cursor provider and
					// stay open, which is why the finally block skips closing them.
					if (useCursor) {
						resultTable
								.setCache(new DataTableCursorProvider(dbManager, ps_, rs, params.getResultFieldKeyList()));
					} else {
						// A configured convertor replaces the default conversion:
						// IResultSetConversion reads the result set directly, ITableConversion
						// gets it as a populated table, and any other object leaves the result
						// empty.
						String className = table.getConvertor();
						if (className != null && !className.isEmpty()) {
							Object obj = null;
							try {
								obj = ReflectHelper.newInstance(ve, className);
							} catch (Throwable e) {
								throw e;
							}
							if (obj != null) {
								if (obj instanceof IResultSetConversion) {
									((IResultSetConversion) obj).convert(dbManager, table, resultTable, rs);
								} else if (obj instanceof ITableConversion) {
									ITableConversion con = (ITableConversion) obj;
									DataTable rsData = DocumentDBUtil.populate(dbManager, rs);
									con.convert(dbManager, table, resultTable, rsData);
								}
							}
						} else {
							resultTable = this.dtConversion.convert(context, doc, resultTable, rs,
									params.getResultFieldKeyList(), maxRows, table);
							// 还需保存符合条件的记录数
							if ((startRow == 0) && (DocLoadRowCountUtil.getTotalRowCount(doc, table.getKey()) == 0)) {
								DocLoadRowCountUtil.setTotalRowCount(ve, dbManager, doc, table.getKey(), sql,ps.getPrepareValues());
							}
						}
					}
				} else { // 不分页查询
					// Unpaged: the order-by is appended to the SQL and the final text is read back
					// from ps before execution.
					if (orderByStr != null && orderByStr.length() > 0) {
						sql = sql + " order by " + orderByStr;
					}
					ps.setSQL(sql);
					sql = ps.getSQL();

					ps_ = dbManager.preparedQueryStatement(sql);
					ListQueryArguments args = new ListQueryArguments(null, ps.getPrepareValues());
					rs = dbManager.executeQuery(ps_, sql, args);
					if (useCursor) {
						resultTable.setCache(new DataTableCursorProvider(dbManager, ps_, rs, params.getResultFieldKeyList()));
					} else {						
						resultTable = dtConversion.convert(context,resultTable, rs, params.getResultFieldKeyList(), table);
					}
				}
			} finally {
				if (!useCursor) {// 释放资源
					if (rs != null) {
						rs.close();
					}
					if (ps_ != null) {
						ps_.close();
					}
				}
			}

			break;
		}
		return resultTable;
	}

	/**
	 * Evaluates the text with the mid parser and falls back to the raw text when evaluation
	 * returns null; it is used for group-by and order-by expressions.
	 */
	private String getEvalString(String orderBy) throws Throwable {
		Object value = context.getMidParser().eval(0, orderBy);
		return value != null ? value.toString() : orderBy;
	}

	/**
	 * 装载单个表的数据，并做权限检查
	 * 
	 * @param doc
	 * @param dbManager
	 * @param sOID
	 * @param table
	 * @param filterDetail
	 * @return
	 * @throws Throwable
	 */
	private final DataTable loadTable(VE ve, IDBManager dbManager, Document doc, MetaTable table, Long sOID,
			TableFilterDetail filterDetail, ConditionPairTable conditionParas, boolean detailOnly) throws Throwable {
		// 表级过滤需要重设条件
		if (table.isRefreshFilter()) {
			// Tables flagged for refresh get their filter detail recomputed before any loading.
			filterDetail = TableFilterUtil.dealTableFilter(context, filterMap, table, filterDetail);
		}
		DataTable resultTable = null;
		MetaTableSource tableSource = (filterDetail != null) ? filterDetail.getSource() : null;
		// Source type 4 loads the linked table recursively with that table's own filter detail,
		// appends its rows into an empty copy shaped by this table's columns, and batch-updates
		// them; afterwards table refers to the linked table, so the rights step below uses its
		// metadata.
		if ((tableSource != null) && (tableSource.getSourceType() == 4)) {
			MetaTable srcTable = table;
			resultTable = createEmptyTable(table);
			String sourceTableKey = tableSource.getLinkTable();

			filterDetail = (TableFilterDetail) filterMap.get(sourceTableKey);
			table = dataObject.getTable(sourceTableKey);
			DataTable sourceBindingData = loadTable(ve, dbManager, doc, table, sOID, filterDetail, conditionParas,
					detailOnly);
			DataTableUtil.append(sourceBindingData, resultTable, srcTable);
			resultTable.batchUpdate();
		} else {
			switch (table.getSourceType()) {
			case 0:
			case 1:
				resultTable = loadQueryTable(ve, dbManager, doc, table, sOID, filterDetail, conditionParas, detailOnly);
				break;
			case 2:
				String formula = table.getFormula();
				// The formula and the process can read the table key from context parameters; the
				// process also gets maxRows and startRow, both -1 when there is no filter detail.
				context.setPara("tableKey", table.getKey());
				resultTable = (DataTable) context.getMidParser().eval(0, formula);
				break;
			case 3:
				String sqlExecProcess = table.getImpl();
				context.setPara("tableKey", table.getKey());
				context.setPara("maxRows", (filterDetail != null) ? filterDetail.getMaxRows() : -1);
				context.setPara("startRow", (filterDetail != null) ? filterDetail.getStartRow() : -1);
				IMidProcess process = (IMidProcess) ReflectHelper.newInstance(ve, sqlExecProcess);
				resultTable = (DataTable) process.process(context);
				break;
			default:
				resultTable = DataTableUtil.newEmptyDataTable(table);
				break;
			}
		}
		
		// Rights apply exactly once: after the load through TableRightsFilter, or earlier as SQL
		// conditions followed by the head-table check, since createRightsCondition returns empty
		// when check-after-load is set.
		if(this.dataObject.isCheckAfterLoad()){
			TableRightsFilter filter = new TableRightsFilter(this.dataObject, resultTable);
			filter.filter(this.context, table, detailOnly, true);
		}else{
			this.checkHeadTableRights(ve, dbManager, detailOnly, sOID, table, resultTable);
		}
		
		return resultTable;
	}

	private String getOrderByString(IDBManager dbManager, QuerySQLParameters params, MetaTable table,
			TableFilterDetail filterDetail) throws Throwable {
		// A sort in the filter detail wins, with each column key mapped to its escaped DB column
		// name.
		if ((filterDetail != null) && (filterDetail.existSort())) {
			return filterDetail.getSortStr(key -> dbManager.keyWordEscape(table.get(key).getBindingDBColumnName()));
		}

		String strOrderBy = "";
		int sourceType = table.getSourceType();
		// Generated SQL (type 0, or type 1 without a statement) uses the collected sorts, e.g.
		// sequence ascending then a column with sort 2 descending; a statement-based table uses
		// its evaluated OrderBy; other types get an empty string.
		if (sourceType == 0
				|| (sourceType == 1 && table.getStatement() == null)) {
			if (params.existSort()) {
				strOrderBy = params.getSortStr(dbManager);
			}
		} else if ((sourceType == 1)) {
			String defaultSort;
			if ((defaultSort = table.getOrderBy()) != null && defaultSort.length() > 0) {
				strOrderBy = getEvalString(defaultSort);
			}
		}
		return strOrderBy;
	}
	
	private void checkHeadTableRights(VE ve, IDBManager dbManager, boolean detailOnly, long oid, MetaTable table,
			DataTable resultTable) throws Throwable {
		// 如果走了表头过滤，且执行了角色单据结构的角色单据条件数据过滤，且表头数据为空，则认为无权读取该张单据
		if ((ve.getEnv().getUserID() != 21L) && dataObject.getPrimaryType() == 0
				&& doRightFilterTable.contains(table.getKey()) && (table.getTableMode() == 0)
				&& (resultTable.size() == 0)) {

			// A non-main table loaded as detail-only has no document OID to probe, so the check is
			// skipped.
			if ((dataObject.getMainTable() != table) && detailOnly) {
				return;
			}
			String oidDBColumnName = table.getOIDColumn().getBindingDBColumnName();
			List<String> fieldList = new ArrayList<String>();
			fieldList.add(oidDBColumnName);
			// Probes the table for a row with the document's OID, ignoring rights conditions.
			String selectSQL = DBUtil.getQuerySQL(dbManager, fieldList, table.getBindingDBTableName(), oidDBColumnName);
			boolean fetchRet = false;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				ps = dbManager.preparedQueryStatement(selectSQL);
				PSArgs args = new PSArgs();
				args.addLongArg(oid);
				rs = dbManager.executeQuery(ps, selectSQL, args);
				fetchRet = rs.next();
			} finally {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			// A row that exists but was filtered out means the user lacks access, reported as
			// exception 18; when no row exists nothing is thrown and a missing document is left to
			// loadData's size check.
			if (fetchRet) {
				throw new MidCoreException(18,
						StringTable.getString(ve.getEnv(), "", "NoDataObjectAccessPermission"));
			}
		}
	}
	
	/*
	 * 处理角色权限,创建条件（填充条件）
	 */
	private final String createRightsCondition(VE ve, IDBManager db, MetaTable table, PrepareSQL preSQL) throws Throwable {
		// Returns empty when rights are checked after the load, or for user ID 21.
		if(this.dataObject.isCheckAfterLoad()){
			return "";
		}
		
		if(ve.getEnv().getUserID() == 21){
			return "";
		}
		
		StringBuilder tableRightsCondition = new StringBuilder(1024);

		IRightsProvider metaRightsProvider = null;
		Iterator<MetaColumn> fieldIterator = table.iterator();
		while (fieldIterator.hasNext()) {
			MetaColumn field = fieldIterator.next();
			// The rights provider is created lazily, once per call, and only when a column needs
			// rights and has a bound DB column.
			if (MetaColumnRightsUtil.isNeedRight(field, context.getFormKey(), table.getKey(), null)) {
				String fieldKey = field.getBindingDBColumnName();
				if (fieldKey != null && !fieldKey.isEmpty()) {
					if (metaRightsProvider == null) {
						metaRightsProvider = RightsProviderFactory.getInstance().newRightsProvider(context);
					}
					boolean isDynamic = MetaColumnRightsUtil.isDynamicComponent(context.getFormKey(),
							table.getKey(), field.getKey());
					List<String> itemKeys = MetaColumnRightsUtil.getItemKey(field, context.getFormKey(),
							table.getKey(), null);
					// A dictionary rights SQL condition is added only for non-dynamic fields whose
					// first item key lacks full rights; parts are joined with " and " and their
					// values are appended to preSQL in the same order.
					if (!isDynamic && !metaRightsProvider.getDictRights(itemKeys.get(0)).hasAllRights()) {
						tableRightsCondition.append((tableRightsCondition.length() == 0) ? " " : " and ");
						
						PrepareSQL rightPreSQL = OperatorRightsUtil.getDictRightSQL(ve, itemKeys.get(0), fieldKey, true);
						tableRightsCondition.append(rightPreSQL.getSQL());
						
						preSQL.addAllValue(rightPreSQL.getPrepareValues());
					}
					// The global right filter is offered for every such field, whether or not a
					// dictionary condition was added.
					DictItemGlobalRightFilterUtil.createGlobalRightFilter(context, itemKeys.get(0),tableRightsCondition, "", fieldKey);
				}
			}
		}
		// An empty result means no rights restriction, so the table is not recorded in
		// doRightFilterTable.
		return tableRightsCondition.toString();
	}

	/**
	 * 填入单据结构的OID,POID,VERID,DVERID等信息
	 * 
	 * @param table
	 * @throws Throwable
	 */
	private final static void loadDocumentInfo(Document doc, MetaTable table, IDBManager dbManager, long oid) throws Throwable {

		// Requires the main table's OID column and at least one of POID, VERID or DVERID;
		// otherwise nothing is read.
		if (table != null) {
			String selectSQL = "select ";
			String typeColumnName;
			String keyColumnName;
			String verColumnName;
			String dverColumnName;

			MetaColumn typeColumn = table.getOIDColumn();
			MetaColumn keyColumn = table.getPOIDColumn();
			MetaColumn verColumn = table.getVERIDColumn();
			MetaColumn dverColumn = table.getDVERIDColumn();

			if (typeColumn == null || (keyColumn == null && verColumn == null && dverColumn == null)) {
				return;
			}
			if (typeColumn != null) {
				typeColumnName = typeColumn.getBindingDBColumnName();
				selectSQL += typeColumnName + ",";
			}
			if (keyColumn != null) {
				keyColumnName = keyColumn.getBindingDBColumnName();
				selectSQL += keyColumnName + ",";
			}
			if (verColumn != null) {
				verColumnName = verColumn.getBindingDBColumnName();
				selectSQL += verColumnName + ",";
			}
			// Each column except DVERID is followed by a comma, so without DVERID the trailing
			// comma is cut: OID and POID alone give "select OID,POID" before the from clause.
			if (dverColumn != null) {
				dverColumnName = dverColumn.getBindingDBColumnName();
				selectSQL += dverColumnName;
			} else {
				selectSQL = selectSQL.substring(0, selectSQL.length() - 1); // 去掉最后一个逗号
			}
			selectSQL += " from " + table.getBindingDBTableName();
			String oidColumnName = typeColumn.getBindingDBColumnName();

			selectSQL += " where " + oidColumnName + " = ? ";
			// The row for the given OID feeds reSetIDValue on the document.
			DataTable infoTable = dbManager.execPrepareQuery(selectSQL, new Object[] { oid });
			doc.reSetIDValue(infoTable);
		}
	}
}
