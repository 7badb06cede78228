/*
 * Builds a SQL fragment that limits a table to the context's cluster. The fragment and its bound
 * parameter are added together, so the placeholders and ps values stay in step.
 */
package com.vellelia.yes.mid.util;

import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 集团（ClusterID）数据隔离。
 */
public class ClusterUtil {
	/**
	 * 表有 ClusterID 列且当前环境设了集团时，给出只取本集团数据的条件（参数加入 ps）；否则为空串。
	 */
	public static String createClusterCondition(DefaultContext context, MetaTable table, PrepareSQL ps, String dataObjectKey) throws Throwable {
		MetaColumn column = table.getCLUSTERIDColumn();
		long clusterID = context.getClusterid();
		// With no ClusterID column or a cluster ID of 0 or less, nothing is added to ps.
		if (column == null || clusterID <= 0L) {
			return "";
		}
		ps.addValue(clusterID);
		// Example: cluster ID 5 and DB column CLUSTERID give "CLUSTERID=?" with 5 added to ps.
		// There is no leading AND, so the caller joins the fragment.
		return column.getBindingDBColumnName() + "=?";
	}
}
