/*
 * Supplies the shared WHERE-clause pieces for dictionary SQL. Each process method appends an AND
 * condition to the caller's StringBuilder and adds its values to the caller's list in placeholder
 * order, so the text and the values must be built by the same sequence of calls. Each method
 * appends nothing when its condition does not apply. Escaping depends on the database manager set
 * after construction; until then, escape returns names unchanged.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yes.mid.rights.OperatorRightsUtil;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.struct.dict.ItemTableMetaDatas;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.rights.DictRights;

import java.util.List;

/**
 * 字典取数SQL的公共条件：启用状态、过滤条件、数据权限、集团(ClusterID)，以及列名转义。
 */
public abstract class AbstractDictPolicy implements IDictPolicy {
	// 由DictPolicyFactory在创建后设置，用于列名转义
	private IDBManager dbManager = null;

	void setDBManager(IDBManager dbManager) {
		this.dbManager = dbManager;
	}

	protected String escape(String name) {
		return dbManager == null ? name : dbManager.keyWordEscape(name);
	}

	/**
	 * 启用状态：掩码1 启用(Enable=1)，2 停用(Enable=0)，4 作废(Enable=-1)；全选或不选时不加条件。
	 */
	protected void processStateMask(DefaultContext context, StringBuilder sb, List<Object> values, int stateMask, String enableColumn) {
		// Only the low three bits count. Mask 5 (enabled and voided) appends " AND col IN (?,?)"
		// with the values 1 and -1; masks 0 and 7 select all states.
		if ((stateMask & 7) == 0 || (stateMask & 7) == 7) {
			return;
		}
		StringBuilder in = new StringBuilder();
		int[] states = { 1, 0, -1 };
		for (int i = 0; i < 3; i++) {
			if ((stateMask & (1 << i)) != 0) {
				in.append(in.length() == 0 ? "?" : ",?");
				values.add(Integer.valueOf(states[i]));
			}
		}
		sb.append(" AND ").append(enableColumn).append(" IN (").append(in).append(")");
	}

	protected void processFilter(DefaultContext context, StringBuilder sb, List<Object> values, PrepareSQL filterSQL) {
		if (filterSQL == null || filterSQL.getSQL() == null || filterSQL.getSQL().trim().isEmpty()) {
			return;
		}
		sb.append(" AND (").append(filterSQL.getSQL()).append(")");
		values.addAll(filterSQL.getPrepareValues());
	}

	/** 当前操作员没有这个字典的全部数据权限时，只取有权限的字典项 */
	protected void processRights(DefaultContext context, StringBuilder sb, List<Object> values, boolean ignoreRights, String itemKey, String oidColumn, int formState) throws Throwable {
		if (ignoreRights) {
			return;
		}
		DictRights rights = RightsProviderFactory.getInstance().newRightsProvider(context).getDictRights(itemKey);
		if (rights.hasAllRights()) {
			return;
		}
		// The rights SQL is appended after AND exactly as returned, so it must form one complete
		// condition; its values follow those already added.
		PrepareSQL rightsSQL = OperatorRightsUtil.getDictRightSQL(context, itemKey, oidColumn, formState == 0);
		sb.append(" AND ").append(rightsSQL.getSQL());
		values.addAll(rightsSQL.getPrepareValues());
	}

	/** 有ClusterID列的字典只取当前集团的与不属于任何集团(0)的字典项 */
	protected void processCluster(DefaultContext context, StringBuilder sb, List<Object> values, String itemKey) throws Throwable {
		long clusterID = context.getClusterid();
		// A cluster id of 0 or less means there is no current cluster, so nothing is filtered.
		if (clusterID <= 0L) {
			return;
		}
		ItemTableMetaDatas metaDatas = new ItemTableMetaDatas(context.getVE().getMetaFactory().getDataObject(itemKey));
		if (!metaDatas.getMainTable().containsColumnKey("ClusterID")) {
			return;
		}
		// The ClusterID key is mapped to its database column name and then escaped for the
		// database.
		sb.append(" AND ").append(escape(metaDatas.getMainTable().getColumnName("ClusterID"))).append(" IN (0, ?)");
		values.add(Long.valueOf(clusterID));
	}
}
