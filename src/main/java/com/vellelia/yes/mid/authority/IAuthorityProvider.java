/*
 * Declares the contract a pluggable authority provider fulfils: entry and form rights, checks of
 * transaction codes and dictionary ids, SQL fragments that restrict dictionary and table queries,
 * and checking or filtering of DataTable rows. Several operations come in pairs, one taking
 * authority fields as a JSON string and one taking an AuthorityData map. The JSON versions are
 * abstract, while the AuthorityData versions have defaults that perform no check. An
 * implementation must therefore override the AuthorityData versions for them to restrict anything.
 */
package com.vellelia.yes.mid.authority;

import com.vellelia.yes.mid.parameterizedsql.SqlString;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.IServiceEvent;
import com.vellelia.yigo.mid.base.RightsContext;
import com.vellelia.yigo.mid.rights.RightsObject;
import com.vellelia.yigo.struct.datatable.DataTable;

import org.json.JSONObject;

public interface IAuthorityProvider {

	/**
	 * Default grants entry for any entry path, returning true without consulting the context.
	 */
	default Boolean hasEntryRights(DefaultContext context, String tCode, String entryPath) throws Throwable {
		return true;
	}

	JSONObject getEntry(DefaultContext context, JSONObject result) throws Throwable;

	RightsObject getFormRights(RightsContext context, IServiceEvent iServiceEvent) throws Throwable;

	String authorityCheck(DefaultContext context, String tCode, String activity, boolean throwErr) throws Throwable;

	SqlString dictAuthoritySql(DefaultContext context, String tCode, String activity, String itemKey, String oidColumnName, int formState, String dataElementKey) throws Throwable;

	SqlString tableAuthoritySql(DefaultContext context, String tCode, String activity, String formKey, MetaTable metaTable) throws Throwable;

	Boolean dictIdCheck(DefaultContext context, String tCode, String activity, String itemKey, Long oid, String dataElementKey, boolean throwErr) throws Throwable;

	/**
	 * emptyHasAuthority is a boxed Boolean, so null can be passed as well as true and false.
	 */
	SqlString getTableAuthoritySql(DefaultContext context, String tCode, String activity, String formKey, String tableKey, String authorityObjectKey, String authorityFieldKeys, String tableAlias, Boolean emptyHasAuthority) throws Throwable;

	String dataTableCheck(DefaultContext context, String tCode, String activity, DataTable dataTable, String authorityObjectKey, String authorityFieldJson, boolean throwErr) throws Throwable;

	/**
	 * Default returns an empty string whatever the table holds, unlike the JSON overload, which
	 * every implementation must supply.
	 */
	default String dataTableCheck(DefaultContext context, String tCode, String activity, DataTable dataTable, String authorityObjectKey, AuthorityData authorityData, boolean throwErr) throws Throwable {
		return "";
	};

	DataTable dataTableFilterCheck(DefaultContext context, String tCode, String activity, DataTable dataTable, String authorityObjectKey, String authorityFieldJson) throws Throwable;

	/**
	 * Default hands back the same table object it was given, with no rows removed.
	 */
	default DataTable dataTableFilterCheck(DefaultContext context, String tCode, String activity, DataTable dataTable, String authorityObjectKey, AuthorityData authorityData) throws Throwable {
		return dataTable;
	};

	//当前用户是否管理员
	boolean isAdmin(DefaultContext context) throws Throwable;

	/**
	 * Takes no context, so the answer cannot depend on the current user.
	 */
	boolean isAuthorityEnabled();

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
	String authorityObjectCheck(DefaultContext context, String authorityObjectKey, String activity, String authorityFieldJson, String fieldValueType, Boolean throwErr) throws Throwable;

	/**
	 * Default returns null, so a caller of this overload can receive null, whereas the JSON
	 * overload must be implemented.
	 */
	default String authorityObjectCheck(DefaultContext context, String authorityObjectKey, String activity, AuthorityData authorityData, String fieldValueType, Boolean throwErr) throws Throwable {
		return null;
	}

}
