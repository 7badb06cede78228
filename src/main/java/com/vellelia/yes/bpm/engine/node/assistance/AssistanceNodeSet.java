/*
 * Holds a user task's assistance nodes by node key and iterates them in insertion order; adding a
 * key already present replaces the node but keeps its first position.
 */
package com.vellelia.yes.bpm.engine.node.assistance;

import com.vellelia.yes.bpm.engine.node.ExecNode;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 一个人工任务的协办节点，按节点标识。
 */
public class AssistanceNodeSet implements Iterable<ExecNode> {
	private LinkedHashMap<String, ExecNode> nodes = new LinkedHashMap<String, ExecNode>();

	public void add(ExecNode node) {
		nodes.put(node.getKey(), node);
	}

	public ExecNode getNodeByKey(String key) {
		return nodes.get(key);
	}

	@Override
	public Iterator<ExecNode> iterator() {
		return nodes.values().iterator();
	}
}
