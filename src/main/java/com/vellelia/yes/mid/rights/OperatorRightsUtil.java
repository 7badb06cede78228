package com.vellelia.yes.mid.rights;

import com.vellelia.yes.mid.rights.io.OperatorRightsDBIO;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.tools.ve.VE;

import java.util.List;

/**
 * 操作员权限的工具：是否管理员，字典数据权限的SQL条件。
 */
public class OperatorRightsUtil {

	public static boolean isAdmin(DefaultContext context) throws Throwable {
		return new OperatorRightsDBIO().checkIsAdmin(context.getDBManager(), context.getUserID());
	}

	public static PrepareSQL getDictRightSQL(DefaultContext context, String itemKey, String columnName, boolean isDefaultType) throws Throwable {
		return getDictRightSQL(context.getVE(), itemKey, columnName, isDefaultType);
	}

	/**
	 * 列columnName只取当前操作员(字典表_OR)或其角色(字典表_RR)被授予的字典项；授予了"空值"(DictID 0)时也取空值。
	 * 操作员的字典项在isDefaultType(界面状态为浏览)时须可读(HasRead=1)，编辑时须可写(HasWrite=1)；角色授予的字典项可读可写。
	 */
	public static PrepareSQL getDictRightSQL(VE ve, String itemKey, String columnName, boolean isDefaultType) throws Throwable {
		String table = ve.getMetaFactory().getDataObject(itemKey).getMainTable().getBindingDBTableName();
		Long userID = ve.getEnv().getUserID();
		PrepareSQL prepareSQL = new PrepareSQL();
		StringBuilder sb = new StringBuilder("(");
		sb.append(columnName).append(" IN (SELECT DictID FROM ").append(table).append("_OR WHERE OperatorID = ? AND ").append(isDefaultType ? "HasRead" : "HasWrite").append(" = 1)");
		prepareSQL.addValue(userID == null ? Long.valueOf(-1L) : userID);
		List<Long> roleIDs = ve.getEnv().getRoleIDList();
		if (roleIDs != null && !roleIDs.isEmpty()) {
			sb.append(" OR ").append(columnName).append(" IN (SELECT DictID FROM ").append(table).append("_RR WHERE RoleID IN (");
			for (int i = 0; i < roleIDs.size(); i++) {
				sb.append(i == 0 ? "?" : ",?");
				prepareSQL.addValue(roleIDs.get(i));
			}
			sb.append("))");
		}
		prepareSQL.setSQL(sb.append(")").toString());
		return prepareSQL;
	}
}
