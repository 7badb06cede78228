/*
 * Routes authority checks for forms, loaded documents, dictionary values and tables to the
 * IAuthorityProvider from AuthorityProviderFactory, which getProvider looks up again on every
 * call. When no provider is returned, most entry points fall back to a permissive result: input
 * returned unchanged, all option rights granted, empty SQL or null, true, or no check at all. Most
 * checks first derive a tcode and an activity from the context through AuthorityParaUtil and pass
 * them to the provider. Methods that take a form key switch the context's form key for the
 * provider call and then restore it. checkHeadTableRights also builds a query with getQuerySQL and
 * checks the dictionary values of the stored head row.
 */
package com.vellelia.yes.mid.authority.util;

import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.mid.authority.AuthorityProviderFactory;
import com.vellelia.yes.mid.authority.IAuthorityProvider;
import com.vellelia.yes.mid.parameterizedsql.SqlString;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.IServiceEvent;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.base.RightsContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.rights.RightsObject;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless static helper; every method resolves the provider itself, so nothing is cached between
 * calls.
 */
public class AuthorityCheckUtil {

	/**
	 * Used only by getDataElementKey, to log a form field whose data element could not be
	 * resolved.
	 */
	private static Logger logger = LoggerFactory.getLogger(AuthorityCheckUtil.class);

	/**
	 * Without a provider the same JSON object comes back unchanged; otherwise the provider's
	 * result replaces it.
	 */
	public static JSONObject getEntry(DefaultContext _context, JSONObject _jsonFormData) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return _jsonFormData;
		}

		return objIAuthorityProvider.getEntry(_context, _jsonFormData);
	}

	public static RightsObject getFormRights(RightsContext _context, IServiceEvent _serviceEvent) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			// 未配置权限提供者时，默认拥有全部权限
			RightsObject objRightsObject = new RightsObject(_context.getFormKey());
			objRightsObject.setAllOptRights(true);
			return objRightsObject;
		}

		RightsObject objRightsObject = objIAuthorityProvider.getFormRights(_context, _serviceEvent);

		return objRightsObject;
	}

	/**
	 * The string returned by authorityCheck is discarded here, unlike in checkAfterLoad, where it
	 * decides whether to filter or throw.
	 */
	public static void checkBeforeSave(DefaultContext _context) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return;
		}
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);
		objIAuthorityProvider.authorityCheck(_context, tcode, activity, true);

	}

	/**
	 * Same sequence as checkBeforeSave: resolve tcode and activity, then call authorityCheck with
	 * the trailing flag true.
	 */
	public static void checkBeforeDelete(DefaultContext _context) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return;
		}
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);
		objIAuthorityProvider.authorityCheck(_context, tcode, activity, true);

	}

	/**
	 * Here authorityCheck gets false as its last argument, and its returned message is acted on in
	 * this method.
	 */
	public static void checkAfterLoad(DefaultContext _context, Document _Document) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return;
		}
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);
		String error = objIAuthorityProvider.authorityCheck(_context, tcode, activity, false);
		// 权限检查未通过时，先按权限过滤各表数据；实体表单且为黑名单方式、未过滤掉任何数据或黑名单方式下有数据被过滤时抛出异常
		boolean isExcept = false;
		// A null or empty message means the check passed, and the document is left as loaded.
		if (error != null && !error.isEmpty()) {
			MetaForm formMeta = MetaFactory.getGlobalInstance().getMetaForm(_context.getFormKey());
			boolean isForm = formMeta.getFormType().intValue() == 1;
			MetaDataObject dataObject = _Document.getMetaDataObject();
			boolean blackTmas = dataObject.getLoadRightsType().intValue() == 1;
			// This case throws before any table is filtered, so the document is not modified.
			if (isForm && blackTmas) {
				throw new RuntimeException(error);
			}
			MetaTableCollection tables = dataObject.getTableCollection();
			// The provider's return value is ignored and the size is measured on dt again, so only
			// rows removed from dt itself count as filtered.
			for (MetaTable table : tables) {
				DataTable dt = _Document.get(table.getKey());
				int beforCount = dt.size();
				objIAuthorityProvider.dataTableFilterCheck(_context, tcode, activity, dt, "", "");
				if (beforCount != dt.size()) {
					// The filtered table is stored back under its own key. Example: table A drops
					// from 3 rows to 2, A is re-added with 2 rows and isExcept becomes true.
					_Document.add(table.getKey(), dt);
					isExcept = true;
				}
			}
			// If no table lost a row, the failed check is not explained by row data, so the
			// original message is thrown.
			if (isExcept == false) {
				throw new RuntimeException(error);
			}

			// Only non-form black-list cases reach this point; the document already holds the
			// filtered tables when the exception is raised.
			if (isExcept && blackTmas) {
				throw new RuntimeException(error);
			}

		}

	}

	/**
	 * Returns normally without a provider; the authorityCheck result is not inspected here either.
	 */
	public static void checkOperation(DefaultContext _context) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return;
		}
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);

		objIAuthorityProvider.authorityCheck(_context, tcode, activity, true);
	}

	/**
	 * The provider's parameters are appended to the caller's prepareSQL and only the SQL text is
	 * returned. The caller must insert that fragment so its placeholders line up, in order, with
	 * the appended values. Returns "" without a provider.
	 */
	public static String getTableAuthoritySql(DefaultContext _context, MetaTable _metaTable, PrepareSQL prepareSQL)
			throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return "";
		}
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);
		SqlString sqlString = objIAuthorityProvider.tableAuthoritySql(_context, tcode, activity, _context.getFormKey(),
				_metaTable);
		prepareSQL.addAllValue(sqlString.getParameterList());
		return sqlString.getSql();
	}

	/**
	 * Returns a new PrepareSQL holding the provider's SQL and parameters, or null when there is no
	 * provider, so callers must handle null. strDataObjectKey is passed on unchanged.
	 */
	public static PrepareSQL dictAuthoritySql(DefaultContext _context, String _itemKey, String _oidColumnName,
			int _size, String strDataObjectKey) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return null;
		}
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);
		SqlString sqlString = objIAuthorityProvider.dictAuthoritySql(_context, tcode, activity, _itemKey, _oidColumnName,
				_size, strDataObjectKey);
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sqlString.getSql());
		prepareSQL.addAllValue(sqlString.getParameterList());
		return prepareSQL;
	}

	/**
	 * Unlike the overload above, this one resolves a data element key before calling the provider.
	 */
	public static PrepareSQL dictAuthoritySql(DefaultContext _context, String _itemKey, String _oidColumnName, int size,
			String strFormKey, String strFieldKey) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return null;
		}

		// Saved so the context's form key can be restored once the provider call is done.
		String strOldFormKey = _context.getFormKey();
		if (strFormKey != null && strFormKey.length() > 0) {
			_context.setFormKey(strFormKey);
		}
		// 支持参数传递Element数据，若有参数传递则优先使用参数传递的数据元
		String strDataElementKey = TypeConvertor.toString(_context.getPara("DynamicDictDataElementKey"));
		// The form and field lookup runs only when the DynamicDictDataElementKey parameter is
		// blank.
		if (StringUtil.isBlankOrNull(strDataElementKey)) {
			strDataElementKey = getDataElementKey(_context, strFormKey, strFieldKey);
		}
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);
		SqlString sqlString = objIAuthorityProvider.dictAuthoritySql(_context, tcode, activity, _itemKey, _oidColumnName, size, strDataElementKey);
		PrepareSQL prepareSQL = new PrepareSQL();
		prepareSQL.setSQL(sqlString.getSql());
		prepareSQL.addAllValue(sqlString.getParameterList());
		// This condition mirrors the one that switched the key, so the original key is restored
		// only when it was replaced.
		if (strFormKey != null && strFormKey.length() > 0) {
			_context.setFormKey(strOldFormKey);
		}
		return prepareSQL;
	}

	/**
	 * Resolves the data element of a field along one of three paths. A component with a binding
	 * cell key uses that grid cell. A component without one uses its own data binding. If no
	 * component matches, the field key is looked up as a grid cell. Returns "" when the form key
	 * or field key is blank. It may also return null, passed through from MetaColumn.
	 */
	private static String getDataElementKey(DefaultContext _context, String strFormKey, String strFieldKey) throws Throwable {
		String strDataElementKey = "";
		if (!StringUtil.isBlankOrNull(strFormKey) && !StringUtil.isBlankOrNull(strFieldKey)) {
			IMetaFactory objIMetaFactory = _context.getVE().getMetaFactory();
			MetaForm objMetaForm = objIMetaFactory.getMetaForm(strFormKey);
			MetaComponent objMetaComponent = objMetaForm.componentByKey(strFieldKey);
			if (objMetaComponent != null) {
				String strBindingCellKey = objMetaComponent.getBindingCellKey();
				if (!StringUtil.isBlankOrNull(strBindingCellKey)) {
					MetaGridCell objMetaGridCell = objMetaForm.metaGridCellByKey(strBindingCellKey);
					// For grid cells the binding is only checked for null; the table and column
					// keys come from the cell itself.
					MetaDataBinding objMetaDataBinding = objMetaGridCell.getDataBinding();
					if (objMetaDataBinding != null) {
						String strColumnKey = objMetaGridCell.getColumnKey();
						String strTableKey = objMetaGridCell.getTableKey();
						if (!StringUtil.isBlankOrNull(strTableKey) && !StringUtil.isBlankOrNull(strColumnKey)) {
							MetaTable objMetaTable = MetaUtil.getBindingMetaTable(objIMetaFactory, objMetaForm, strTableKey);
							MetaColumn objMetaColumn = objMetaTable.get(strColumnKey);
							strDataElementKey = objMetaColumn.getDataElementKey();
						}
					}
				} else {
					MetaDataBinding objMetaDataBinding = objMetaComponent.getDataBinding();
					if (objMetaDataBinding != null) {
						String strColumnKey = objMetaDataBinding.getColumnKey();
						String strTableKey = objMetaDataBinding.getTableKey();
						if (!StringUtil.isBlankOrNull(strTableKey) && !StringUtil.isBlankOrNull(strColumnKey)) {
							MetaTable objMetaTable = MetaUtil.getBindingMetaTable(objIMetaFactory, objMetaForm, strTableKey);
							MetaColumn objMetaColumn = objMetaTable.get(strColumnKey);
							strDataElementKey = objMetaColumn.getDataElementKey();
						}
					}
				}
			} else {
				MetaGridCell objMetaGridCell = objMetaForm.metaGridCellByKey(strFieldKey);
				if (objMetaGridCell != null) {
					MetaDataBinding objMetaDataBinding = objMetaGridCell.getDataBinding();
					if (objMetaDataBinding != null) {
						String strColumnKey = objMetaGridCell.getColumnKey();
						String strTableKey = objMetaGridCell.getTableKey();
						if (!StringUtil.isBlankOrNull(strTableKey) && !StringUtil.isBlankOrNull(strColumnKey)) {
							MetaTable objMetaTable = MetaUtil.getBindingMetaTable(objIMetaFactory, objMetaForm, strTableKey);
							MetaColumn objMetaColumn = objMetaTable.get(strColumnKey);
							strDataElementKey = objMetaColumn.getDataElementKey();
						}
					}
				}
			}

			// A key that was not found is only logged; callers still pass the empty or null value
			// on to the provider.
			if (strDataElementKey == null || strDataElementKey.length() == 0) {
				logger.info("表单" + strFormKey + "的字段" + strFieldKey + "未能找到数据元素。");
			}
		}
		return strDataElementKey;
	}

	/**
	 * 检查表单字典字段对应的数据元素权限</br>
	 */
	public static Boolean hasDictRights(DefaultContext _context, String _itemKey, long _nValue, String _strFormKey, String _strFieldKey) throws Throwable {
		// Delegates with throwErr false, so a failed check is reported through the return value.
		return hasDictRights(_context, _itemKey, _nValue, _strFormKey, _strFieldKey, false);
	}

	/**
	 * 检查表单字典字段对应的数据元素权限</br>
	 *
	 * @param throwErr 检查不通过时是否报错
	 */
	public static Boolean hasDictRights(DefaultContext _context, String _itemKey, long _nValue, String _strFormKey, String _strFieldKey, boolean throwErr) throws Throwable {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return true;
		}

		// Same save, switch and restore of the form key as in dictAuthoritySql.
		String strOldFormKey = _context.getFormKey();
		if (_strFormKey != null && _strFormKey.length() > 0) {
			_context.setFormKey(_strFormKey);
		}

		// Unlike dictAuthoritySql, no DynamicDictDataElementKey parameter can override the
		// resolved key here.
		String strDataElementKey = getDataElementKey(_context, _strFormKey, _strFieldKey);

		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);
		// The provider's Boolean is returned as is; without a provider the result is true.
		Boolean haRights = objIAuthorityProvider.dictIdCheck(_context, tcode, activity, _itemKey, _nValue, strDataElementKey, throwErr);

		if (_strFormKey != null && _strFormKey.length() > 0) {
			_context.setFormKey(strOldFormKey);
		}
		return haRights;
	}

	/**
	 * Returns "" without a provider; otherwise the provider's string is returned unchanged.
	 */
	public static String dataTableCheck(DefaultContext _context, String tcode, String activity, DataTable _DataTable, String objectKey, String characteristicDefinition, boolean errToken) throws Throwable {

		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return "";
		}

		return objIAuthorityProvider.dataTableCheck(_context, tcode, activity, _DataTable, objectKey, characteristicDefinition, errToken);
	}

	/**
	 * 过滤DataTable，将不满足特征值条件的记录删除</br>
	 */
	public static DataTable dataTableFilterCheck(DefaultContext _context, String tcode, String activity, DataTable _DataTable, String objectKey, String characteristicDefinition) throws Throwable {

		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			// Without a provider the same table instance is returned with every row kept.
			return _DataTable;
		}

		DataTable dataTable = objIAuthorityProvider.dataTableFilterCheck(_context, tcode, activity, _DataTable, objectKey, characteristicDefinition);

		return dataTable;
	}

	/**
	 * Returns false without a provider; otherwise the provider's own flag.
	 */
	public static boolean isAuthorityEnabled() {
		IAuthorityProvider objIAuthorityProvider = getProvider();
		if (objIAuthorityProvider == null) {
			return false;
		}

		return objIAuthorityProvider.isAuthorityEnabled();
	}

	/**
	 * Returns true for any arguments.
	 */
	public static boolean hasEntryRights(DefaultContext _context, String tCode) {
		return true;
	}

	/**
	 * Delegates straight to the provider, with no fallback for a missing provider.
	 */
	public static boolean hasEntryRights(DefaultContext _context, String _tcode, String _entryPath) throws Throwable {
		return getProvider().hasEntryRights(_context, _tcode, _entryPath);
	}

	/**
	 * Always throws; no caller can get a value from this method.
	 */
	public static List<Long> getHasRightsDictIDs(DefaultContext context, String itemKey) {
		// 获取有权限的字典项
		throw new RuntimeException("根据ItemKey,获取当前界面有权限的字典ID值范围 未实现");
	}

	private static IAuthorityProvider getProvider() {
		return AuthorityProviderFactory.getAuthorityProvider();
	}
	

	/**
	 * Checks dictionary values of an already stored head row when the loaded head table is empty.
	 * It applies only to a primary type of 0 and to persisted head tables, and when multiObject is
	 * set only to the main table. The row is read by OID, and each persisted dictionary column is
	 * checked with throwErr true.
	 */
	public static void checkHeadTableRights(DefaultContext _context,  MetaDataObject metaDataObject, boolean multiObject, long OID,  MetaTable metaTable, DataTable table) throws Throwable {
		IAuthorityProvider aup = getProvider();
		if(aup == null) {
			return;
		}

		if(metaDataObject.getPrimaryType().intValue() != 0) {
			return;
		}
		MetaTable metaHeadTable = metaDataObject.getMainTable();
		String tcode = AuthorityParaUtil.getTCode(_context);
		String activity = AuthorityParaUtil.getActivity(_context);

		if(!metaTable.isPersist()) {
			return;
		}
		if(!metaTable.isHead()) {
			return;
		}

		// Continues only for a non-null table with zero rows.
		if(table == null || table.size() != 0) {
			return;
		}


		// The test uses reference equality, comparing the main table object with metaTable.
		if(metaHeadTable != metaTable && multiObject) {
			return;
		}
		
		// The database name of the OID column becomes the WHERE column, and the query's single
		// placeholder is bound to OID.
		String OIDStr = metaTable.getOIDColumn().getBindingDBColumnName();
		
		ArrayList<String> resultFieldKeyList = new ArrayList<String>();
		for(MetaColumn col : metaTable) {
			if(col.isPersist()) {
				resultFieldKeyList.add(col.getKey());
			}
		}

		String sql = getQuerySQL(_context.getDBManager(), resultFieldKeyList, metaTable, OIDStr);

		DataTable dt = null;
		IDBManager dbManager = _context.getDBManager();
		boolean existData = false;
		dt = dbManager.execPrepareQuery(sql, new Object[]{OID});
		existData = dt.size() > 0;

		// No stored row for this OID means there is nothing to check.
		if(!existData) {
			return;
		}
		
		for(MetaColumn col : metaTable) {
			// Only columns whose data element domain has an item key are checked. Each uses the
			// first result row's value, with "" as the item key.
			if(col.isPersist() && col.getDataElement().getDomain().getItemKey()!= null) {
				aup.dictIdCheck(_context, tcode, activity, "", dt.getLong(0,col.getBindingDBColumnName()), col.getDataElementKey(), true);
			}
		}
		return;
	}
	
	/**
	 * Builds a query of the form select T.c1,T_T.c2 from T [LEFT JOIN T_T ...] where cond =? over
	 * the given columns. Columns that support i18n are read from the table named tableKey plus
	 * "_T", joined on SrcLangOID to OID and on Lang to the current locale. Example, ignoring
	 * escaping: EMP with OID and an i18n Name gives select EMP.OID,EMP_T.Name from EMP LEFT JOIN
	 * EMP_T on EMP_T.SrcLangOID=EMP.OID and EMP_T.Lang='xx' where OID =? .
	 */
	private static String getQuerySQL(IDBManager DBManager, ArrayList<String> resultFieldKeyList, MetaTable metaTable, String conditionFieldKey) throws MidCoreException {
		StringBuilder SQL = new StringBuilder("select ");
		String tableKey = metaTable.getBindingDBTableName();
		if(resultFieldKeyList == null || resultFieldKeyList.size() == 0 ) {
			// Error code 5 is raised when no result column is given, because the SELECT list would
			// be empty.
			throw new MidCoreException(5, "查询语句未指明查询列");
		}
		boolean i18n = false;
		String tTableKey =tableKey + "_T";
		String escapedKey;
		for(String fieldKey : resultFieldKeyList) {
			// Column names go through keyWordEscape, but the table prefix in front of each column
			// does not.
			escapedKey = DBManager.keyWordEscape(metaTable.get(fieldKey).getBindingDBColumnName());
			if(metaTable.get(fieldKey).isSupportI18n()) {
				i18n = true;
				SQL.append(tTableKey);
			}else {
				SQL.append(tableKey);
			}
			SQL.append(".");
			SQL.append(escapedKey);
			SQL.append(",");
		}
		// Drops the trailing comma left by the loop.
		SQL.deleteCharAt(SQL.length() - 1);
		SQL.append(" from ").append(DBManager.keyWordEscape(tableKey));
		if(i18n) {
			SQL.append(" LEFT JOIN ").append(DBManager.keyWordEscape(tTableKey)).append( " on ");
			SQL.append(tTableKey).append(".").append(DBManager.keyWordEscape("SrcLangOID")).append("=");
			SQL.append(tableKey).append(".").append(DBManager.keyWordEscape("OID")).append(" and ");
			SQL.append(tTableKey).append(".").append(DBManager.keyWordEscape("Lang")).append("='");
			// The locale is written into the SQL text as a quoted literal, not bound as a
			// parameter.
			SQL.append(DBManager.getVE().getEnv().getLocale()).append("'");
		}
		// The condition column is not qualified by a table name and adds exactly one placeholder.
		if(conditionFieldKey != null && conditionFieldKey.length() > 0) {
			SQL.append(" where ");
			SQL.append(DBManager.keyWordEscape(conditionFieldKey));
			SQL.append(" =? ");
		}
		return SQL.toString();
	}
}
