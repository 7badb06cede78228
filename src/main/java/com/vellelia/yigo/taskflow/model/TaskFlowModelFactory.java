/*
 * Turns a flow's metadata into a linked node graph. It starts at the flow's start node and follows
 * each sequence flow depth-first. For each metadata node it creates the matching runtime node and
 * copies in kind-specific fields. It then links successors, stamps the flow key and copies input
 * parameter definitions. A single shared factory is created on first use.
 */
package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.meta.taskflow.node.MetaCompensation;
import com.vellelia.yigo.meta.taskflow.node.MetaInputParas;
import com.vellelia.yigo.meta.taskflow.node.MetaNode;
import com.vellelia.yigo.meta.taskflow.node.MetaPara;
import com.vellelia.yigo.meta.taskflow.node.MetaSequenceFlow;
import com.vellelia.yigo.meta.taskflow.node.MetaSequenceFlows;
import com.vellelia.yigo.meta.taskflow.node.MetaState;
import com.vellelia.yigo.meta.taskflow.node.MetaTask;
import com.vellelia.yigo.taskflow.common.NodeType;
import com.vellelia.yigo.taskflow.common.exception.TaskFlowError;
import com.vellelia.yigo.taskflow.i18n.StringTable;

import java.util.Iterator;

public class TaskFlowModelFactory {

	private static TaskFlowModelFactory INSTANCE = null;

	private TaskFlowModelFactory() {

	}

	public static TaskFlowModelFactory getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TaskFlowModelFactory();
		}
		return INSTANCE;
	}

	/**
	 * The start metadata node must have the START kind, or the cast to StartNode fails.
	 */
	public TaskFlowModel create(MetaTaskFlow metaTaskFlow) throws Throwable {
		AbstractNode start = getNode(metaTaskFlow, metaTaskFlow.getStart());
		TaskFlowModel tfm = new TaskFlowModel();
		tfm.setStart((StartNode) start);
		return tfm;
	}

	/**
	 * Each call builds a new node and recurses into its successors. A target reached by two
	 * sequence flows is therefore built once per flow, not shared.
	 */
	private AbstractNode getNode(MetaTaskFlow metaTaskFlow, MetaNode metaNode) throws Throwable {
		AbstractNode node = null;
		switch (metaNode.getNodeType()) {
		case NodeType.START:
			node = new StartNode(metaNode.getKey());
			break;
		case NodeType.END:
			node = new EndNode(metaNode.getKey());
			break;
		// Task and compensation kinds cast the metadata to MetaTask or MetaCompensation to copy
		// the task name and implementation. This relies on the metadata class agreeing with its
		// kind code.
		case NodeType.TASK:
			node = new TaskNode(metaNode.getKey());
			((AbstractTaskNode) node).setTaskName(((MetaTask) metaNode).getTaskName());
			((AbstractTaskNode) node).setImpl(((MetaTask) metaNode).getImpl());
			break;
		case NodeType.COMPENSATION:
			node = new CompensationNode(metaNode.getKey());
			((AbstractTaskNode) node).setTaskName(((MetaCompensation) metaNode).getTaskName());
			((AbstractTaskNode) node).setImpl(((MetaCompensation) metaNode).getImpl());
			break;
		case NodeType.FORK:
			node = new ForkNode(metaNode.getKey());
			break;
		case NodeType.JOIN:
			node = new JoinNode(metaNode.getKey());
			break;
		case NodeType.STATE:
			node = new StateNode(metaNode.getKey());
			((StateNode) node).setStatus(((MetaState) metaNode).getStatus());
			break;
		}
		// A kind code with no case leaves node null and raises NO_DEFINE_NODETYPE, naming the
		// metadata tag.
		if (node != null) {
			// Successors are built and attached before this node gets its flow key and parameters.
			this.processSequence(node, metaTaskFlow, metaNode);
			node.setTaskFlowKey(metaTaskFlow.getKey());
			this.genInputParas(node, metaNode);
		} else {
			throw new TaskFlowError(TaskFlowError.NO_DEFINE_NODETYPE, SimpleStringFormat
					.format(StringTable.getString(null, "", "NoDefineNodeType"), new Object[] { metaNode.getTagName() }));
		}
		return node;
	}

	private void processSequence(AbstractNode parentNode, MetaTaskFlow metaTaskFlow, MetaNode metaNode) throws Throwable {
		MetaSequenceFlows sequenceFlows = metaNode.getSequenceFlows();
		// A node with no sequence flows, such as an end node, has no successors.
		if (sequenceFlows == null || sequenceFlows.isEmpty()) {
			return;
		}

		for (Iterator<?> iterator = sequenceFlows.iterator(); iterator.hasNext();) {
			MetaSequenceFlow sequenceFlow = (MetaSequenceFlow) iterator.next();
			String targetRef = sequenceFlow.getTargetRef();
			MetaNode targetNode;
			// Targets are looked up by key in the flow's node collection. An unknown key stops the
			// build with error code 1 and the missing key.
			if ((targetNode = (MetaNode) metaTaskFlow.getNodeCollection().get(targetRef)) == null) {
				throw new TaskFlowError(1,
						SimpleStringFormat.format(
								StringTable.getString(null, "",
										"NoDefineNode"),
								new Object[] { targetRef }));
			}
			// The successor subtree is fully built before the next flow in the list is handled.
			parentNode.sequenceFlow(this.getNode(metaTaskFlow, targetNode));
		}

	}

	/**
	 * Copies each metadata parameter's key, type and value into a new InputParaDef, in iteration
	 * order. Null input leaves the node without definitions.
	 */
	private void genInputParas(AbstractNode node, MetaNode metaNode) {
		if (node == null || metaNode == null)
			return;
		MetaInputParas metaInputParas = metaNode.getInputParas();
		if (metaInputParas == null) {
			return;
		}
		for (Iterator<?> iterator = metaInputParas.iterator(); iterator.hasNext();) {
			MetaPara metaPara = (MetaPara) iterator.next();
			// new InputParaDef
			InputParaDef def = new InputParaDef();
			def.setKey(metaPara.getKey());
			def.setType(metaPara.getType());
			def.setValue(metaPara.getValue());
			node.addInputParaDef(def);
		}
	}
}
