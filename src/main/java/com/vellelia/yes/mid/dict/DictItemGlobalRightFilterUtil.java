/*
 * Restricts a column that references a dictionary to the items that meet the dictionary's global
 * right filter, by appending an IN subquery on the dictionary's main table.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 字典的全局数据权限过滤(数据对象的GlobalRightFilter，一个对字典主表的SQL条件)：
 * 引用字典的列只能取满足条件的字典项。
 */
public class DictItemGlobalRightFilterUtil {

	/**
	 * 字典定义了全局过滤时，接上"[alias.]column IN (SELECT OID FROM 字典主表 WHERE 条件)"(已有条件时以AND连接)。
	 */
	public static void createGlobalRightFilter(DefaultContext context, String itemKey, StringBuilder sb, String alias, String column) throws Throwable {
		MetaDataObject dataObject = context.getVE().getMetaFactory().getDataObject(itemKey);
		String filter = dataObject == null ? null : dataObject.getGlobalRightFilter();
		if (filter == null || filter.trim().isEmpty()) {
			return;
		}
		String col = (alias == null || alias.isEmpty()) ? column : alias + "." + column;
		String table = dataObject.getMainTable().getBindingDBTableName();
		// A blank buffer gets a leading space instead of AND. With alias t and column Dept, the
		// appended text is " t.Dept IN (SELECT OID FROM table WHERE filter)".
		sb.append(sb.toString().trim().isEmpty() ? " " : " AND ");
		sb.append(col).append(" IN (SELECT OID FROM ").append(table).append(" WHERE ").append(filter).append(")");
	}
}
