/*
 * Stores and reads a paged table's total row count in the document's expand data; the setter
 * counts rows with a count query built from the load SQL.
 */
package com.vellelia.yes.mid.io.doc.util;

import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.tools.ve.VE;

import java.util.List;

/**
 * 分页装载的数据表的总行数，记在单据的扩展数据 "&lt;表标识&gt;_TotalRowCount" 中。
 */
public class DocLoadRowCountUtil {
	/**
	 * Example: table key Detail gives Detail_TotalRowCount.
	 */
	private static String key(String tableKey) {
		return tableKey + "_TotalRowCount";
	}

	/** 记下的总行数，没有时为 0 */
	public static int getTotalRowCount(Document doc, String tableKey) {
		Object count = doc.getExpandData(key(tableKey));
		return count == null ? 0 : TypeConvertor.toInteger(count);
	}

	/** 以查询语句的计数记下总行数 */
	public static void setTotalRowCount(VE ve, IDBManager dbManager, Document doc, String tableKey, String sql, List<Object> values) throws Throwable {
		PrepareSQL countSQL = dbManager.getCountString(sql);
		// The load query's values are reused, in order, for the count query's placeholders.
		countSQL.addAllValue(values);
		DataTable dt = dbManager.execPrepareQuery(countSQL.getSQL(), countSQL.getPrepareValues());
		// An empty count result records 0, the same value the getter returns when nothing was
		// stored.
		int count = dt.first() ? TypeConvertor.toInteger(dt.getObject(0)) : 0;
		doc.putExpandData(key(tableKey), count);
	}
}
