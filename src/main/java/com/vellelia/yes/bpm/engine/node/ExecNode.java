/*
 * Base of every node kind: it binds a node definition to its instance and takes its ID and key
 * from that definition. arrive adds the node's data through the database manager, then registers
 * the node in the instance's NodeSet by ID and by key.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.NodeSet;
import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.interpreter.INode;
import com.vellelia.yigo.bpm.common.BPMContext;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 流程实例中的一个节点：节点的定义和它的解释器节点。
 */
public abstract class ExecNode {
	protected VirtualInstance instance;

	protected MetaNode nodeModel;

	/**
	 * Null until setInterprterNode; ExecBegin and ExecUserTask.preProcess set it straight after
	 * creating a node.
	 */
	protected INode interprterNode = null;

	public ExecNode(VirtualInstance instance, MetaNode nodeModel) {
		this.instance = instance;
		this.nodeModel = nodeModel;
	}

	public int getID() {
		return nodeModel.getID();
	}

	public String getKey() {
		return nodeModel.getKey();
	}

	public MetaNode getNodeModel() {
		return nodeModel;
	}

	public void setInterprterNode(INode interprterNode) {
		this.interprterNode = interprterNode;
	}

	/** 建立节点后的准备；多数节点无需准备 */
	public void preProcess() {
	}

	/** 流程到达本节点：节点成为实例的活动节点 */
	public void arrive(BPMContext context) throws Throwable {
		// Node data is stored before the node is put into the NodeSet maps and its assistance map
		// is built.
		instance.getInstanceData().getNode().addNodeData(getID(), context.getDBManager());
		NodeSet nodeSet = instance.getNodeSet();
		nodeSet.putNodeIDMap(getID(), this);
		nodeSet.putNodeKeyMap(getKey(), this);
		nodeSet.buildAssistanceNodeMap(this);
	}
}
