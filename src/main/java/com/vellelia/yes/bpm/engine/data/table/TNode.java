/*
 * Caches the active nodes of one instance, keyed by node ID. Both public methods call load first,
 * so the table is queried once per TNode and later lookups and inserts work on the map.
 */
package com.vellelia.yes.bpm.engine.data.table;

import com.vellelia.yes.bpm.engine.data.row.RNode;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yigo.mid.connection.IDBManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

/**
 * 流程实例的活动节点：表 BPM_ActiveNode(InstanceID, NodeID)，第一次用到时整个实例一次读入。
 */
public class TNode {
	private long instanceID;

	private HashMap<Integer, RNode> rows = null;

	public TNode(long instanceID) {
		this.instanceID = instanceID;
	}

	/** 节点在实例中活动时为它的记录，否则为 null */
	public RNode getNodeData(int nodeID, IDBManager dbManager) throws Throwable {
		load(dbManager);
		return rows.get(nodeID);
	}

	/** 节点成为活动节点：记入数据库 */
	public RNode addNodeData(int nodeID, IDBManager dbManager) throws Throwable {
		load(dbManager);
		RNode row = rows.get(nodeID);
		// An active node is not inserted twice. The database insert runs before the map is
		// updated, so a failed insert leaves the cache unchanged.
		if (row == null) {
			dbManager.execPrepareUpdate("insert into BPM_ActiveNode (InstanceID, NodeID) values (?, ?)", instanceID, nodeID);
			row = new RNode(instanceID, nodeID);
			rows.put(nodeID, row);
		}
		return row;
	}

	private void load(IDBManager dbManager) throws Throwable {
		if (rows != null) {
			return;
		}
		// Rows are published only after the loop, so a failed query leaves rows null and the next
		// call retries.
		HashMap<Integer, RNode> map = new HashMap<Integer, RNode>();
		String sql = "select NodeID from BPM_ActiveNode where InstanceID=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = dbManager.preparedQueryStatement(sql);
			PSArgs args = new PSArgs();
			args.addLongArg(instanceID);
			rs = dbManager.executeQuery(stmt, sql, args);
			while (rs.next()) {
				int nodeID = rs.getInt(1);
				map.put(nodeID, new RNode(instanceID, nodeID));
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		rows = map;
	}
}
