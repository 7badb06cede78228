/*
 * Starts an instance: begin inserts the instance row as running, then creates each node the begin
 * node's transitions target and makes it arrive.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.NodeSet;
import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.bpm.common.BPMContext;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;
import com.vellelia.yigo.meta.bpm.process.transition.MetaTransition;

/**
 * 开始节点：启动实例，流程走到它之后的节点。
 */
public class ExecBegin extends ExecNode {
	// BPM_Instance.InstanceState：运行中
	private static final int INSTANCE_RUNNING = 1;

	public ExecBegin(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}

	public void begin(BPMContext context) throws Throwable {
		MetaProcess process = instance.getProcess();
		// Records the definition's key and version; state 1 marks the instance running.
		context.getDBManager().execPrepareUpdate(
				"insert into BPM_Instance (OID, ProcessKey, Version, InstanceState) values (?, ?, ?, ?)",
				instance.getInstanceID(), process.getKey(), process.getVersion(), INSTANCE_RUNNING);
		NodeSet nodeSet = instance.getNodeSet();
		for (MetaTransition transition : nodeModel.getTransitionCollection()) {
			ExecNode next = nodeSet.createNode(transition.getTargetNode());
			// preProcess runs before arrive, so a user task's assistance nodes exist when arrive
			// calls buildAssistanceNodeMap.
			next.setInterprterNode(nodeSet.getProxyNode(next));
			next.preProcess();
			next.arrive(context);
		}
	}
}
