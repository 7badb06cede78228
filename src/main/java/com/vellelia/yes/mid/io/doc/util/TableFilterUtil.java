/*
 * Supplies a table's static SQL filter from its definition and picks the filter detail used when
 * the table is loaded.
 */
package com.vellelia.yes.mid.io.doc.util;

import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableFilter;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.document.FilterMap;
import com.vellelia.yigo.struct.document.TableFilterDetail;

/**
 * 数据表定义的表级过滤（TableFilter，内容为 SQL 条件）。
 */
public class TableFilterUtil {
	/**
	 * @return 表的过滤条件；表没有过滤时为 null
	 */
	public static PrepareSQL getTableFilter(DefaultContext context, MetaTable table, TableFilterDetail filterDetail) throws Throwable {
		MetaTableFilter filter = table.getFilter();
		String content = filter == null ? null : filter.getContent();
		// A missing or blank filter counts as none; otherwise the trimmed content becomes the SQL,
		// with no values added.
		if (content == null || content.trim().isEmpty()) {
			return null;
		}
		PrepareSQL sql = new PrepareSQL();
		sql.setSQL(content.trim());
		return sql;
	}

	/**
	 * 每次装载都重取过滤的表（RefreshFilter）所用的过滤明细：表级过滤由 getTableFilter 每次按定义取，
	 * 调用给出的过滤明细照用。
	 */
	public static TableFilterDetail dealTableFilter(DefaultContext context, FilterMap filterMap, MetaTable table, TableFilterDetail filterDetail) throws Throwable {
		// A detail passed by the caller takes precedence; otherwise the one stored in the filter
		// map under the table key is used.
		return filterDetail != null ? filterDetail : filterMap.get(table.getKey());
	}
}
