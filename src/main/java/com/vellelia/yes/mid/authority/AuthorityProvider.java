/*
 * Enforces operator authority for forms and queries using rights from a provider that
 * RightsProviderFactory creates for each call from the context. It trims the JSON navigation entry
 * tree, scans a document's bound tables row by row for rights errors, and builds SQL condition
 * fragments from the operator's dictionary rights. Dictionary SQL always carries the global item
 * filter from DictItemGlobalRightFilterUtil, with per-operator conditions added only when the
 * operator lacks full rights on the item.
 */
package com.vellelia.yes.mid.authority;

import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.mid.auth.cache.SessionUtil;
import com.vellelia.yes.mid.dict.DictItemGlobalRightFilterUtil;
import com.vellelia.yes.mid.io.doc.DocLoad;
import com.vellelia.yes.mid.io.doc.TableRightsInfo;
import com.vellelia.yes.mid.parameterizedsql.SqlString;
import com.vellelia.yes.mid.rights.IRightsProvider;
import com.vellelia.yes.mid.rights.OperatorRightsUtil;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.mid.util.MetaColumnRightsUtil;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.common.def.OperationState;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.rights.MetaDictRightsCollection;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.IServiceEvent;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.base.RightsContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.rights.DefaultFormRightsLoader;
import com.vellelia.yigo.mid.rights.RightsObject;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.tools.ve.VE;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorityProvider implements IAuthorityProvider {

	public AuthorityProvider() {

	}

	/**
	 * The entry is granted when the provider returns no entry rights object or one with all
	 * rights; otherwise the answer depends on entryPath alone.
	 */
	@Override
	public Boolean hasEntryRights(DefaultContext context, String tCode, String entryPath) throws Throwable {
		IRightsProvider operatorRights = RightsProviderFactory.getInstance().newRightsProvider(context);
		EntryRights entryRights = operatorRights.getEntryRights();
		if (null != entryRights && !entryRights.hasAllRights()) {
			return entryRights.hasEntryRights(entryPath);
		}
		return true;
	}

	/**
	 * Prunes the "entry" tree of result in place and returns the same object. Nothing changes when
	 * result is null, when it has no "entry" object, or when the operator has no entry rights
	 * object or holds all rights.
	 */
	public JSONObject getEntry(DefaultContext context, JSONObject result) throws Throwable {
		if (result == null) {
			return result;
		}
		JSONObject jsonEntry = result.optJSONObject("entry");
		if (jsonEntry == null) {
			return result;
		}
		IRightsProvider operatorRights = RightsProviderFactory.getInstance().newRightsProvider(context);
		EntryRights entryRights = operatorRights.getEntryRights();
		if (null != entryRights && !entryRights.hasAllRights()) {
			innerGetEntryJSON(entryRights, jsonEntry);
			return result;
		}
		return result;
	}

	/**
	 * Depth-first pruning: a child whose path is permitted is kept and its own children are
	 * pruned. A denied child is removed with its whole subtree, which is never visited.
	 */
	private void innerGetEntryJSON(EntryRights entryRights, JSONObject jsonEntry) {
		JSONArray jsonChildren = jsonEntry.optJSONArray("children");
		if (jsonChildren == null) {
			return;
		}
		// Walking from the last index down keeps the indexes still to be visited valid after
		// remove(i). For example, with children 0..2, removing 2 leaves 0 and 1 where they were.
		for (int i = jsonChildren.length() - 1; i >= 0; i--) {
			JSONObject jsonChild = jsonChildren.optJSONObject(i);
			// Elements that are not JSON objects stay in the array untouched.
			if (jsonChild == null) {
				continue;
			}
			if (entryRights.hasEntryRights(jsonChild.optString("path"))) {
				this.innerGetEntryJSON(entryRights, jsonChild);
				continue;
			}
			jsonChildren.remove(i);
		}
		return;
	}

	@Override
	public RightsObject getFormRights(RightsContext context, IServiceEvent event) throws Throwable {
		// Starts as null ("no rights") until the loader supplies the form's rights.
		RightsObject rights = null;// 没有权限
		DefaultFormRightsLoader loader = new DefaultFormRightsLoader();
		rights = loader.load(context);
		return rights;
	}

	/**
	 * Returns the first non-blank rights error found in any row of any bound table, or null when
	 * every row passes or there are no tables. With throwErr the error is raised as
	 * MidCoreException code 18 instead of being returned.
	 */
	@Override
	public String authorityCheck(DefaultContext context, String tCode, String activity, boolean throwErr) throws Throwable {
		MetaDataObject dataObject = context.getDataObject();
		Document document = context.getDocument();
		// 数据表权限检查
		MetaTableCollection tableCollection = dataObject.getTableCollection();
		if (null == tableCollection || tableCollection.isEmpty()) {
			return null;
		}
		for (MetaTable metaTable : tableCollection) {
			String tableName = metaTable.getBindingDBTableName();
			// Tables that the metadata defines but the document lacks are skipped.
			DataTable dataTable = document.get(tableName);
			if (dataTable == null) {
				continue;
			}
			TableRightsInfo rightsInfo = new TableRightsInfo(context);
			// Write rights are checked when the document is new, modified, or its OperationState
			// expand data equals 2. Because && binds tighter than ||, the null test only guards
			// the equals test.
			boolean isCheckWriteRight = document.isNew() || document.isModified()
					|| document.getExpandData(OperationState.class.getSimpleName()) != null
							&& document.getExpandData(OperationState.class.getSimpleName()).equals(2);
			rightsInfo.initPara4Check(context.getEnv().getUserID(), isCheckWriteRight);
			rightsInfo.load(metaTable, context.getFormKey(), metaTable.getKey(), dataTable);
			// Tables that the loaded rights say need no check are skipped before any row is
			// scanned.
			if (!rightsInfo.isNeedCheck()) {
				continue;
			}
			// The cursor position is restored only after a full scan. An error return or throw
			// leaves the cursor on the failing row.
			int pos = dataTable.getPos();
			dataTable.first();
			while (dataTable.isValid()) {
				rightsInfo.rowCheck(metaTable, context.getFormKey(), metaTable.getKey(), dataTable);
				String errorInfo = rightsInfo.getErrorInfo(context, metaTable, dataTable);
				if (!StringUtil.isBlankOrNull(errorInfo)) {
					if (throwErr) {
						throw new MidCoreException(18, errorInfo);
					}
					return errorInfo;
				}
				dataTable.next();
			}
			dataTable.setPos(pos);
		}
		return null;
	}

	// 字典权限sql
	@Override
	public SqlString dictAuthoritySql(DefaultContext context, String tCode, String activity, String itemKey,
			String oidColumnName, int formState, String dataElementKey) throws Throwable {
		// The global filter on the OID column always comes first in the result. The operator's
		// rights SQL for itemKey is appended only when the operator lacks all rights on that item.
		SqlString sqlString = new SqlString();
		IRightsProvider userRights = RightsProviderFactory.getInstance().newRightsProvider(context);// 获得权限信息
		DictRights dictRights = userRights.getDictRights(itemKey);
		PrepareSQL rightsSQL = new PrepareSQL();
		StringBuilder sb = new StringBuilder();
		// 合法性过滤，一直要添加
		DictItemGlobalRightFilterUtil.createGlobalRightFilter(context, itemKey, sb, "", "OID");
		if (dictRights.hasAllRights()) {
			rightsSQL.setSQL(sb.toString());
			sqlString.append(rightsSQL);
			return sqlString;
		}
		Boolean isDefaultType = true;
		// A formState of 0 asks for the default-type rights SQL, and any other state passes false.
		if (formState != 0) {
			isDefaultType = false;
		}
		rightsSQL = OperatorRightsUtil.getDictRightSQL(context, itemKey, oidColumnName, isDefaultType);
		// When the rights SQL is null or empty, nothing is appended and only the global filter
		// text remains.
		if (rightsSQL != null && rightsSQL.getSQL() != null && !rightsSQL.getSQL().isEmpty()) {
			sb.append(rightsSQL.getSQL());
		}
		// sb already holds the global filter, so the final text is the global filter followed by
		// any rights SQL.
		rightsSQL.setSQL(sb.toString());
		sqlString.append(rightsSQL);
		return sqlString;

	}

	// sql语句中增加权限控制
	@Override
	public SqlString tableAuthoritySql(DefaultContext context, String tCode, String activity, String formKey,
			MetaTable metaTable) throws Throwable {
		// Builds a condition that limits queries on metaTable by the operator's dictionary rights
		// on each rights-bound column. The result is empty SQL for an admin operator, or when
		// there is no rights definition or dictionary rights collection.
		VE ve = context.getVE();
		IDBManager dbManager = context.getDBManager();
		Long operatorID = ve.getEnv().getUserID();
		if (true == new com.vellelia.yes.mid.rights.io.OperatorRightsDBIO().checkIsAdmin(dbManager, operatorID)) {
			return new SqlString().append("");
		}
		MetaRightsDefinition metRightsDefinition = MetaFactory.getGlobalInstance().getRightsDefinition();
		if (metRightsDefinition == null) {
			return new SqlString().append("");
		}
		MetaDictRightsCollection dictRights = metRightsDefinition.getDictRightsCollection();
		if (dictRights == null || dictRights.isEmpty()) {
			return new SqlString().append("");
		}
		StringBuilder rightsCondition = new StringBuilder(1024);
		IRightsProvider operatorRights = null;
		PrepareSQL rightsSQL = null;
		SqlString sqlString = new SqlString();
		Iterator<MetaColumn> iterator = metaTable.iterator();
		while (iterator.hasNext()) {
			MetaColumn column = iterator.next();
			// 表权限检查
			if (!MetaColumnRightsUtil.isNeedRight(column, context.getFormKey(), metaTable.getKey(), null)) {
				continue;
			}
			// 增加条件过滤
			String columnName = column.getBindingDBColumnName();
			if (columnName == null || columnName.isEmpty()) {
				continue;
			}
			// The provider is created lazily, only once some column actually needs rights.
			if (operatorRights == null) {
				operatorRights = RightsProviderFactory.getInstance().newRightsProvider(context);
			}
			boolean isDynamicComponent = MetaColumnRightsUtil.isDynamicComponent(context.getFormKey(),
					metaTable.getKey(), column.getKey());
			List<String> itemKeys = MetaColumnRightsUtil.getItemKey(column, context.getFormKey(), metaTable.getKey(),
					null);
			// Only the first item key of each column is used. Dynamic components, and items the
			// operator holds all rights on, get just the global filter and no operator condition.
			if (isDynamicComponent || operatorRights.getDictRights(itemKeys.get(0)).hasAllRights()) {
				DictItemGlobalRightFilterUtil.createGlobalRightFilter(context, itemKeys.get(0), rightsCondition,
						"", columnName);
				continue;
			}

			// A leading space is used while the builder is still empty, and " and " after that.
			// For example, two restricted columns A and B give " condA and condB".
			rightsCondition.append(rightsCondition.length() == 0 ? " " : " and ");
			rightsSQL = OperatorRightsUtil.getDictRightSQL(context, itemKeys.get(0), columnName, true);
			rightsCondition.append(rightsSQL.getSQL());
			// Prepared values are added in the same order as their SQL fragments are appended to
			// rightsCondition.
			List<Object> prepareValues = rightsSQL.getPrepareValues();
			if (prepareValues != null && !prepareValues.isEmpty()) {
				sqlString.getParameterListNotNull().addAll(prepareValues);
			}
			DictItemGlobalRightFilterUtil.createGlobalRightFilter(context, itemKeys.get(0), rightsCondition, "",
					columnName);

		}
		// All collected parameters and the combined condition text go out together in one
		// SqlString.
		return sqlString.append(rightsCondition.toString());
	}

	@Override
	public Boolean dictIdCheck(DefaultContext context, String tCode, String activity, String itemKey, Long oid,
			String dataElementKey, boolean throwErr) throws Throwable {
		// True only when the operator's rights on itemKey cover the given oid. throwErr is not
		// acted on here.
		IRightsProvider operatorRights = RightsProviderFactory.getInstance().newRightsProvider(context);// 获得权限信息
		DictRights dictRights = operatorRights.getDictRights(itemKey);
		return dictRights.hasRights(oid);
	}

	@Override
	public SqlString getTableAuthoritySql(DefaultContext context, String tCode, String activity, String formKey, String tableKey, String authorityObjectKey, String authorityFieldKeys, String tableAlias, Boolean emptyHasAuthority) throws Throwable {
		return null;
	}

	@Override
	public String dataTableCheck(DefaultContext context, String tCode, String activity, DataTable dataTable, String authorityObjectKey, String authorityFieldJson,boolean throwErr) throws Throwable {
		return null;
	}

	@Override
	public DataTable dataTableFilterCheck(DefaultContext context, String tCode, String activity,
			DataTable dataTable, String authorityObjectKey, String authorityFieldJson) throws Throwable {
		return null;
	}
	/**
	 * @param context 上下文
	 *@return true-是管理员，false-非管理员
	 */
	@Override
	public boolean isAdmin(DefaultContext context) throws Throwable {
		// Admin status comes from the session here, while tableAuthoritySql checks it through
		// OperatorRightsDBIO against the database.
		return SessionUtil.isAdmin(context);
	}

	@Override
	public boolean isAuthorityEnabled() {
		// Authority checking is always reported as enabled.
		return true;
	}

	/**
	 * 权限对象权限字段检查
	 * @param context 上下文
	 * @param authorityObjectKey  权限对象标识（必要）
	 * @param activity 活动
	 * @param authorityFieldJson 权限字段（JSON）
	 * @param fieldValueType 字段值类型
	 * @param throwErr 是否抛出异常
	 * @return 传入的可选权限字段权限检查
	 * @throws Throwable
	 */
	@Override
	public String authorityObjectCheck(DefaultContext context, String authorityObjectKey, String activity, String authorityFieldJson, String fieldValueType, Boolean throwErr) throws Throwable {
		return null;
	}
	
	
}
