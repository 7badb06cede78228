/*
 * Base node of a task flow graph. It holds a key, an ordered successor list, the owning flow key
 * and input parameter definitions, and subclasses supply the type code.
 */
package com.vellelia.yigo.taskflow.model;

import java.util.ArrayList;
import java.util.List;

import com.vellelia.yigo.taskflow.common.NodeType;

public abstract class AbstractNode implements INode {

	protected String key = null;

	protected List<INode> children = null;

	protected String taskFlowKey = null;

	protected List<InputParaDef> inputparas = null;

	@Override
	public String getKey() {
		return this.key;
	}

	/**
	 * Appends node as a successor and returns it, so calls chain:
	 * a.sequenceFlow(b).sequenceFlow(c) builds a to b to c. A null node is not added and is
	 * returned.
	 */
	@Override
	public <T extends INode> T sequenceFlow(T node) {
		if (node != null) {
			if (this.children == null) {
				this.children = new ArrayList<INode>();
			}
			this.children.add(node);
		}
		return node;
	}

	@Override
	public List<INode> getAllPostNodes() {
		return this.children;
	}

	/**
	 * Returns null when there are no children. Otherwise it splits successors, keeping their
	 * order, into COMPENSATION nodes and the rest, with null children counted in the rest. For
	 * example, children [T1, C1] give [C1] when fromComp is true and [T1] when it is false. If
	 * fromComp is true but no compensation child exists, the rest is returned instead.
	 */
	@Override
	public List<INode> getPostNodes(boolean fromComp) {
		if (this.children == null || this.children.isEmpty()) {
			return null;
		}
		
		List<INode> list_one = new ArrayList<>();
		List<INode> list_two = new ArrayList<>();
		
		for (INode iNode : this.children) {
			INode node = iNode;
			if (node != null && node.getType() == NodeType.COMPENSATION) {
				list_one.add(node);
			} else {
				list_two.add(node);
			}
		}
		
		return (fromComp && !list_one.isEmpty()) ? list_one : list_two;
	}

	public void setTaskFlowKey(String taskFlowKey) {
		this.taskFlowKey = taskFlowKey;
	}

	public String getTaskFlowKey() {
		return this.taskFlowKey;
	}

	/**
	 * Null definitions are ignored, and the list is created on the first add.
	 */
	public void addInputParaDef(InputParaDef def) {
		if (def == null) {
			return;
		}
		if (this.inputparas == null) {
			this.inputparas = new ArrayList<InputParaDef>();
		}
		this.inputparas.add(def);
	}

	public List<InputParaDef> getInputParasDef() {
		return this.inputparas;
	}

}
