/*
 * Builds and indexes the executable nodes of one process instance from its process definition. The
 * constructor first indexes every MetaNode by key and ID and creates the begin node. It then
 * creates an ExecNode only for definition nodes that already have stored node data in the
 * instance, and links each such user task to its neighbouring exclusive-fork and join nodes. Each
 * created node gets an interpreter node from the factory proxy and is preprocessed, and the
 * assistance nodes of user tasks are indexed separately. Lookups by ID or key fall back to those
 * assistance nodes and raise BPMError code 15 when nothing matches.
 */
package com.vellelia.yes.bpm.engine.instance;

import com.vellelia.yes.bpm.common.exception.BPMError;
import com.vellelia.yes.bpm.engine.data.row.RNode;
import com.vellelia.yes.bpm.engine.node.ExecAnchor;
import com.vellelia.yes.bpm.engine.node.ExecAudit;
import com.vellelia.yes.bpm.engine.node.ExecBegin;
import com.vellelia.yes.bpm.engine.node.ExecBranchEnd;
import com.vellelia.yes.bpm.engine.node.ExecComplexJoin;
import com.vellelia.yes.bpm.engine.node.ExecCountersign;
import com.vellelia.yes.bpm.engine.node.ExecDataMap;
import com.vellelia.yes.bpm.engine.node.ExecDecision;
import com.vellelia.yes.bpm.engine.node.ExecEnd;
import com.vellelia.yes.bpm.engine.node.ExecEvent;
import com.vellelia.yes.bpm.engine.node.ExecExclusiveFork;
import com.vellelia.yes.bpm.engine.node.ExecExclusiveJoin;
import com.vellelia.yes.bpm.engine.node.ExecFork;
import com.vellelia.yes.bpm.engine.node.ExecGateWay;
import com.vellelia.yes.bpm.engine.node.ExecInline;
import com.vellelia.yes.bpm.engine.node.ExecJoin;
import com.vellelia.yes.bpm.engine.node.ExecManualTask;
import com.vellelia.yes.bpm.engine.node.ExecMessageReceive;
import com.vellelia.yes.bpm.engine.node.ExecMessageSend;
import com.vellelia.yes.bpm.engine.node.ExecMultiAudit;
import com.vellelia.yes.bpm.engine.node.ExecMultiUserTask;
import com.vellelia.yes.bpm.engine.node.ExecNode;
import com.vellelia.yes.bpm.engine.node.ExecServiceTask;
import com.vellelia.yes.bpm.engine.node.ExecState;
import com.vellelia.yes.bpm.engine.node.ExecStateAction;
import com.vellelia.yes.bpm.engine.node.ExecSub;
import com.vellelia.yes.bpm.engine.node.ExecTimer;
import com.vellelia.yes.bpm.engine.node.ExecUserTask;
import com.vellelia.yes.bpm.engine.node.assistance.AssistanceNodeSet;
import com.vellelia.yes.bpm.interpreter.INode;
import com.vellelia.yes.bpm.interpreter.NodeFactoryProxy;
import com.vellelia.yigo.bpm.common.BPMContext;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.node.MetaBegin;
import com.vellelia.yigo.meta.bpm.process.node.MetaEnd;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;
import com.vellelia.yigo.meta.bpm.process.transition.MetaSequenceFlow;
import com.vellelia.yigo.meta.bpm.process.transition.MetaTransition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class NodeSet implements Iterable<ExecNode> {
	/**
	 * Registered exec nodes, filled by handleCreateNode and the put methods; iteration walks the
	 * ID map only.
	 */
	private HashMap<Integer, ExecNode> nodeIDMap = new HashMap<Integer, ExecNode>();
	private HashMap<String, ExecNode> nodeKeyMap = new HashMap<String, ExecNode>();

	/**
	 * Every definition node, filled in the constructor's first pass whether or not the node has
	 * stored data.
	 */
	private HashMap<String, MetaNode> metaNodeKeyMap = new HashMap<String, MetaNode>();
	private HashMap<Integer, MetaNode> metaNodeIDMap = new HashMap<Integer, MetaNode>();

	private ExecBegin beginNode = null;
	private MetaEnd endNode = null;
	private VirtualInstance instance = null;
	private NodeFactoryProxy proxy = null;

	private TreeMap<Integer, Integer> assistanceMapByID = null;
	/**
	 * Maps an assistance node key to the key of the main user task that owns it; getNodeByKey uses
	 * it to reach nodes that are not registered directly.
	 */
	private HashMap<String, String> assistanceMapByKey = null;
	/**
	 * Assistance nodes by ID, created lazily by buildAssistanceNodeMap, so it stays null when no
	 * user task has any.
	 */
	private HashMap<Integer, ExecNode> assistanceNodeMap = null;

	public NodeSet(VirtualInstance instance, MetaProcess BPM, NodeFactoryProxy proxy, BPMContext context) throws Throwable {
		this.instance = instance;
		this.proxy = proxy;
		for (MetaNode node : BPM) {
			if (node instanceof MetaEnd) {
				this.endNode = (MetaEnd) node;
			}
			if (node instanceof MetaBegin) {
				// Created during the first pass so beginNode is set even when the begin node has
				// no stored data; it is also registered in the ID and key maps.
				beginNode = (ExecBegin) this.handleCreateNode(node);
			}
			this.metaNodeKeyMap.put(node.getKey(), node);
			this.metaNodeIDMap.put(node.getID(), node);
		}

		// The second pass checks every definition node once for stored node data. Nodes without
		// data get no ExecNode and are absent from getNodeByID until they are added through
		// putNodeIDMap.
		for (MetaNode metaNode : this.metaNodeIDMap.values()) {
			RNode rNode = instance.getInstanceData().getNode().getNodeData(metaNode.getID(), context.getDBManager());
			if(rNode != null){
				ExecNode eNode = this.handleCreateNode(metaNode);
				if (eNode instanceof ExecUserTask) {
					ArrayList<Integer> preNodeList = BPM.getPreNodesById(metaNode.getID());
					for (Integer i : preNodeList) {
						MetaNode mNode = BPM.getNodeByID(i);
						if (mNode.getNodeType() == 16) {// 互斥分支
							// Fork and join partners are built with handleCreateForkJoinNode, so
							// they belong to this user task alone and are not registered in the
							// lookup maps.
							ExecExclusiveFork preExclusiveForkNode = (ExecExclusiveFork) this.handleCreateForkJoinNode(mNode);
							((ExecUserTask) eNode).setExclusiveFork(preExclusiveForkNode);
						}
					}

					for (MetaTransition t : metaNode.getTransitionCollection()) {
						if (t instanceof MetaSequenceFlow) {
							// Only direct sequence-flow targets of types 8, 14 and 27 count;
							// createNode turns these into ExecJoin, ExecComplexJoin and
							// ExecExclusiveJoin.
							if (t.getTargetNode().getNodeType() == 8 || t.getTargetNode().getNodeType() == 14 || t.getTargetNode().getNodeType() == 27) {
								ExecNode exNode = this.handleCreateForkJoinNode(t.getTargetNode());
								if (exNode instanceof ExecComplexJoin) {
									((ExecUserTask) eNode).setJoin((ExecComplexJoin) exNode);
								} else {
									((ExecUserTask) eNode).setJoin((ExecJoin) exNode);
								}
							}
						}
					}
				}
			}
		}
		// These mappings are assigned only at the end of construction, so the fallback in
		// getNodeByKey works once the constructor has returned.
		assistanceMapByID = BPM.getAssistanceMapByID();
		assistanceMapByKey = BPM.getAssistanceMapByKey();
	}

	/**
	 * Order matters here: the interpreter node is attached before preProcess runs, and the
	 * assistance set is indexed after preProcess, from whatever state that call left on the node.
	 */
	private ExecNode handleCreateNode(MetaNode metaNode) {
		ExecNode eNode = this.createNode(metaNode);
		INode iNode = this.getProxyNode(eNode);
		eNode.setInterprterNode(iNode);
		this.nodeIDMap.put(metaNode.getID(), eNode);
		this.nodeKeyMap.put(metaNode.getKey(), eNode);
		eNode.preProcess();
		buildAssistanceNodeMap(eNode);
		return eNode;
	}

	/**
	 * Same setup as handleCreateNode but without registration or assistance indexing. Each call
	 * makes a fresh instance, so two user tasks that share a join get separate objects.
	 */
	private ExecNode handleCreateForkJoinNode(MetaNode metaNode) {
		ExecNode eNode = this.createNode(metaNode);
		INode iNode = this.getProxyNode(eNode);
		eNode.setInterprterNode(iNode);
		eNode.preProcess();
		return eNode;
	}

	/**
	 * The ID and key maps are independent, so a caller adding a node must call both put methods
	 * for lookups by either ID or key to find it.
	 */
	public void putNodeIDMap(int nodeID, ExecNode execNode) {
		this.nodeIDMap.put(nodeID, execNode);
	}

	public void putNodeKeyMap(String nodeKey, ExecNode execNode) {
		this.nodeKeyMap.put(nodeKey, execNode);
	}

	public MetaNode getMetaNodeByNodeKey(String nodeKey) {
		MetaNode metaNode = this.metaNodeKeyMap.get(nodeKey);
		if (metaNode == null) {
			throw BPMError.getBPMError(null, 15, new Object[]{nodeKey, this.instance.getDefinationKey()});
		}
		return metaNode;
	}

	public MetaNode getMetaNodeByID(Integer nodeID) {
		MetaNode metaNode = this.metaNodeIDMap.get(nodeID);
		if (metaNode == null) {
			throw BPMError.getBPMError(null, 15, new Object[]{nodeID, this.instance.getDefinationKey()});
		}
		return metaNode;
	}

	public INode getProxyNode(ExecNode node) {
		return this.proxy.getProxyNode(node, this.instance);
	}

	/**
	 * Recurses into each assistance node, so assistance nodes that are themselves user tasks add
	 * their own assistance nodes too; an ID already present is overwritten.
	 */
	public void buildAssistanceNodeMap(ExecNode node) {
		if (node instanceof ExecUserTask) {
			ExecUserTask userTask = (ExecUserTask) node;
			AssistanceNodeSet ans = userTask.getAssistanceNodeSet();
			for (ExecNode execNode : ans) {
				if (assistanceNodeMap == null) {
					assistanceNodeMap = new HashMap<Integer, ExecNode>();
				}
				assistanceNodeMap.put(execNode.getID(), execNode);
				buildAssistanceNodeMap(execNode);
			}
		}
	}

	/**
	 * Maps the numeric node type to its executable class, and types 2, 3, 4, 6, 13, 20 and 21 also
	 * receive the factory proxy. Types 23, 24 and anything outside 0 to 28 raise BPMError code 1
	 * with the type value.
	 */
	public ExecNode createNode(MetaNode node) throws BPMError {
		switch (node.getNodeType()) {
			case 0: {
				return new ExecBegin(this.instance, node);
			}
			case 1: {
				return new ExecEnd(this.instance, node);
			}
			case 2: {
				return new ExecUserTask(this.instance, node, this.proxy);
			}
			case 3: {
				return new ExecAudit(this.instance, node, this.proxy);
			}
			case 4: {
				return new ExecCountersign(this.instance, node, this.proxy);
			}
			case 5: {
				return new ExecDecision(this.instance, node);
			}
			case 6: {
				return new ExecSub(this.instance, node, this.proxy);
			}
			case 7: {
				return new ExecFork(this.instance, node);
			}
			case 8: {
				return new ExecJoin(this.instance, node);
			}
			case 9: {
				return new ExecEvent(this.instance, node);
			}
			case 10: {
				return new ExecState(this.instance, node);
			}
			case 11: {
				return new ExecTimer(this.instance, node);
			}
			case 12: {
				return new ExecInline(this.instance, node);
			}
			case 13: {
				return new ExecDataMap(this.instance, node, this.proxy);
			}
			case 14: {
				return new ExecComplexJoin(this.instance, node);
			}
			case 15: {
				return new ExecManualTask(this.instance, node);
			}
			case 16: {
				return new ExecExclusiveFork(this.instance, node);
			}
			case 17: {
				return new ExecServiceTask(this.instance, node);
			}
			case 18: {
				return new ExecBranchEnd(this.instance, node);
			}
			case 19: {
				return new ExecStateAction(this.instance, node);
			}
			case 20: {
				return new ExecMultiUserTask(this.instance, node, this.proxy);
			}
			case 21: {
				return new ExecMultiAudit(this.instance, node, this.proxy);
			}
			case 22: {
				return new ExecGateWay(this.instance, node);
			}
			case 25: {
				return new ExecMessageSend(this.instance, node);
			}
			case 26: {
				return new ExecMessageReceive(this.instance, node);
			}
			case 27: {
				return new ExecExclusiveJoin(this.instance, node);
			}
			case 28: {
				return new ExecAnchor(this.instance, node);
			}
			default: {
				throw BPMError.getBPMError(null, 1, new Object[]{node.getNodeType()});
			}
		}
	}

	/**
	 * Requires a MetaBegin in the definition; without one, beginNode is null and this call throws
	 * NullPointerException.
	 */
	public void startInstance(BPMContext context) throws Throwable {
		this.beginNode.begin(context);
	}

	public MetaEnd getEndNode() {
		return this.endNode;
	}

	public MetaBegin getBeginNode() {
		// Returns the model of the begin node created in the constructor, or null when the
		// definition has none.
		return this.beginNode == null ? null : (MetaBegin) this.beginNode.getNodeModel();
	}

	public ExecNode getNodeByID(int nodeID) {
		ExecNode node = this.nodeIDMap.get(nodeID);
		// Registered nodes take precedence over assistance nodes with the same ID.
		if (node == null && assistanceNodeMap != null) {
			node = assistanceNodeMap.get(nodeID);
		}
		if (node == null) {
			throw BPMError.getBPMError(null, 15, new Object[]{nodeID, this.instance.getDefinationKey()});
		}
		return node;
	}

	public ExecNode getNodeByKey(String key) {
		ExecNode node = nodeKeyMap.get(key);
		if (node == null) {
			// Unlike getNodeByID, this fallback asks the owning main user task's assistance set
			// rather than assistanceNodeMap, and the main node must itself be registered under its
			// key.
			String mainNodeKey = assistanceMapByKey.get(key);
			if (mainNodeKey != null) {
				ExecUserTask mainNode = (ExecUserTask) nodeKeyMap.get(mainNodeKey);
				return mainNode.getAssistanceNodeSet().getNodeByKey(key);
			} else {
				throw BPMError.getBPMError(null, 15, new Object[]{key, this.instance.getDefinationKey()});
			}
		}
		return node;
	}

	@Override
	public Iterator<ExecNode> iterator() {
		// Covers registered nodes only, in hash order; assistance nodes and the private fork and
		// join partners are not visited.
		return this.nodeIDMap.values().iterator();
	}
}
