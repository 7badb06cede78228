/*
 * Reads operator records for authentication. getUserInfo takes the physical SYS_Operator table and
 * column names from the "Operator" data object metadata. It finds an enabled operator by code,
 * ignoring case, and returns its ID, name and stored password as JSON, or null when no row
 * matches. queryRoleData loads the operator's role IDs from SYS_OperatorRole onto the session.
 * Both methods close their statement and result set in a finally block.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yes.mid.connection.DBUtil;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserInfoUtil {
	
	/**
	 * Built on the first queryRoleData call and reused by every later call, whatever context or
	 * database manager those calls use.
	 */
	private static String SQL_QUERY_ROLE = null;
	
	public static JSONObject getUserInfo(DefaultContext context, String code) throws Throwable {
		PreparedStatement st = null;
		ResultSet rs = null;
		JSONObject userInfo = null;
		try {
			MetaDataObject operatorDataObj = context.getVE().getMetaFactory().getDataObject("Operator");
			MetaTable table = (MetaTable)operatorDataObj.getTableCollection().get("SYS_Operator");
			MetaColumn oidColumn = table.getOIDColumn();
			MetaColumn passwordColumn = (MetaColumn)table.get("Password");
			MetaColumn codeColumn = (MetaColumn)table.get("Code");
			MetaColumn nameColumn = (MetaColumn)table.get("Name");
			String passwordDbColumnName = passwordColumn.getBindingDBColumnName();
			
			// Table and column names come from the metadata bindings, so the query follows
			// whatever database names the model maps; the code is its only bound parameter.
			String sql = String.format("select %s,%s,%s from %s where UPPER(%s)=? and enable=1", 
					oidColumn.getBindingDBColumnName(), 
					nameColumn.getBindingDBColumnName(),
					passwordDbColumnName, 
					table.getBindingDBTableName(), 
					codeColumn.getBindingDBColumnName());
			IDBManager dbManager = context.getDBManager();
			st = dbManager.preparedQueryStatement(sql);
			PSArgs arg = new PSArgs();
			// Both sides are uppercased, so a stored code "Admin" matches the input "admin": the
			// argument becomes "ADMIN" and UPPER(Code) gives "ADMIN".
			arg.addStringArg(code.toUpperCase());
			rs = dbManager.executeQuery(st, sql, arg);
			
			// Only the first matching row is read; any further rows with the same code are
			// ignored.
			if (rs.next()) {
				String password = rs.getString(passwordDbColumnName);
				long userid = rs.getLong(oidColumn.getBindingDBColumnName());
				String name = rs.getString(nameColumn.getBindingDBColumnName());
				userInfo = new JSONObject();
				userInfo.put("userid", userid);
				userInfo.put("name", name);
				userInfo.put("password", password);
			}
		} finally {
			if (st != null) {
				st.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		return userInfo;
	}
	
	public static void queryRoleData(DefaultContext context, SessionInfo sessionInfo, Long operatorOID) throws Throwable {
		if(SQL_QUERY_ROLE == null) {
			ArrayList<String> ids = new ArrayList<String>();
			ids.add("Role");
			SQL_QUERY_ROLE = DBUtil.getQuerySQL(context.getDBManager(), ids, "SYS_OperatorRole", "SOID");
		}
		IDBManager dbManager = context.getDBManager();
		PreparedStatement st = null;
		ResultSet rs = null;
		ArrayList<Long> roleList = new ArrayList<Long>();
		try {
			st = dbManager.preparedQueryStatement(SQL_QUERY_ROLE);
			PSArgs arg = new PSArgs();
			arg.addLongArg(operatorOID);
			rs = dbManager.executeQuery(st, SQL_QUERY_ROLE, arg);
			while(rs.next()) {
				roleList.add(rs.getLong("Role"));
			}
			// The list is set even when no rows come back, which leaves the session with an empty
			// role list.
			sessionInfo.setRoleIDList(roleList);
		} finally {
			if(rs != null) {
				rs.close();
			}
			if(st != null) {
				st.close();
			}
		}
	}
}
