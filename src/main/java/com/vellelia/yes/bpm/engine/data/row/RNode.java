/*
 * Immutable pair of instance ID and node ID; TNode creates one for each active node it reads or
 * inserts.
 */
package com.vellelia.yes.bpm.engine.data.row;

/**
 * 流程实例中一个活动节点的记录（表 BPM_ActiveNode 的一行）。
 */
public class RNode {
	private long instanceID;

	private int nodeID;

	public RNode(long instanceID, int nodeID) {
		this.instanceID = instanceID;
		this.nodeID = nodeID;
	}

	public long getInstanceID() {
		return instanceID;
	}

	public int getNodeID() {
		return nodeID;
	}
}
