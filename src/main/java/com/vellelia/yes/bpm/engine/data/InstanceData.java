/*
 * Holds the active-node table of one workflow instance, built from its instance ID.
 */
package com.vellelia.yes.bpm.engine.data;

import com.vellelia.yes.bpm.engine.data.table.TNode;

/**
 * 流程实例在数据库中的数据。
 */
public class InstanceData {
	private TNode node;

	public InstanceData(long instanceID) {
		this.node = new TNode(instanceID);
	}

	/** 实例的活动节点 */
	public TNode getNode() {
		return node;
	}
}
