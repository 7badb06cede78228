/*
 * Checks dictionary read rights on a loaded data table. filter builds a TableRightsInfo for the
 * current user and loads the rights settings for the form and table. It runs a row check only when
 * checking is needed and the table has rows.
 */
package com.vellelia.yes.mid.io.doc;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.struct.datatable.DataTable;

/**
 * 装载后检查数据表的字典数据权限（数据对象设了 CheckAfterLoad 时）。
 */
public class TableRightsFilter {
	private MetaDataObject dataObject = null;

	private DataTable dataTable = null;

	public TableRightsFilter(MetaDataObject dataObject, DataTable dataTable) {
		this.dataObject = dataObject;
		this.dataTable = dataTable;
	}

	/**
	 * 当前用户对表中引用的字典数据缺少读权限时，throwErr 为 true 则抛出异常，否则返回说明。
	 *
	 * @param detailOnly 单据没有主表（只装明细）
	 * @return 缺少的权限说明；权限齐全时为空串
	 */
	public String filter(DefaultContext context, MetaTable table, boolean detailOnly, boolean throwErr) throws Throwable {
		TableRightsInfo info = new TableRightsInfo(context);
		info.initPara4Check(context.getUserID(), false);
		info.load(table, context.getFormKey(), table.getKey(), dataTable);
		// The early return comes before any row check, so an empty table, or one needing no check,
		// always passes with an empty string.
		if (!info.isNeedCheck() || dataTable.isEmpty()) {
			return "";
		}
		info.rowCheck(table, context.getFormKey(), table.getKey(), dataTable);
		String error = info.getErrorInfo(context, table, dataTable);
		// Without throwErr, the message goes back to the caller, and a null message becomes an
		// empty string.
		if (error != null && !error.isEmpty() && throwErr) {
			throw new MidCoreException(18, error);
		}
		return error == null ? "" : error;
	}
}
