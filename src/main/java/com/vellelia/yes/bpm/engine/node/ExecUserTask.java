/*
 * User task node whose preProcess builds its assistance nodes: each node the definition's
 * assistance map assigns to this task's key becomes a nested ExecUserTask, gets an interpreter
 * node from the kept proxy and is prepared in turn. It can also record the exclusive fork before
 * it and the join after it.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.engine.node.assistance.AssistanceNodeSet;
import com.vellelia.yes.bpm.interpreter.NodeFactoryProxy;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

import java.util.Map;

/**
 * 人工任务：有它的协办节点，以及它之前的互斥分支和之后的汇聚。
 */
public class ExecUserTask extends ExecNode {
	private NodeFactoryProxy proxy;

	private AssistanceNodeSet assistanceNodeSet = new AssistanceNodeSet();

	private ExecExclusiveFork exclusiveFork = null;

	// ExecJoin 或 ExecComplexJoin
	private ExecNode join = null;

	public ExecUserTask(VirtualInstance instance, MetaNode nodeModel, NodeFactoryProxy proxy) {
		super(instance, nodeModel);
		this.proxy = proxy;
	}

	public void setExclusiveFork(ExecExclusiveFork exclusiveFork) {
		this.exclusiveFork = exclusiveFork;
	}

	public void setJoin(ExecJoin join) {
		this.join = join;
	}

	public void setJoin(ExecComplexJoin join) {
		this.join = join;
	}

	public AssistanceNodeSet getAssistanceNodeSet() {
		return assistanceNodeSet;
	}

	/** 建立流程定义中归属本任务的协办节点 */
	@Override
	public void preProcess() {
		MetaProcess process = instance.getProcess();
		for (Map.Entry<String, String> entry : process.getAssistanceMapByKey().entrySet()) {
			// The map goes from assistance node key to owning task key, so a value matching this
			// key assigns that node here.
			if (entry.getValue().equals(getKey())) {
				ExecUserTask node = new ExecUserTask(instance, process.get(entry.getKey()), proxy);
				node.setInterprterNode(proxy.getProxyNode(node, instance));
				// Preparing each assistance node builds the nodes assigned to it, so nested
				// assignments are built recursively.
				node.preProcess();
				assistanceNodeSet.add(node);
			}
		}
	}
}
