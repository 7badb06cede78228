/*
 * Dependency graph node holding its content, the nodes that depend on it and its count of incoming
 * edges, which Graph's sort starts from.
 */
package com.vellelia.yes.common.directgraph;

import java.util.LinkedList;

/**
 * A node of a directed graph. Its out-nodes are the nodes that depend on it.
 */
public class GraphNode<T extends IGraphNodeContent> {
	private T content;
	private LinkedList<GraphNode<T>> outNodes = new LinkedList<GraphNode<T>>();
	/**
	 * Package-private so Graph reads it; raised on the target by addOutNode.
	 */
	int inCount = 0;
	private Object extendData = null;

	public GraphNode(T content) {
		this.content = content;
	}

	public T getContent() {
		return content;
	}

	public boolean hasOutNodes() {
		return !outNodes.isEmpty();
	}

	public LinkedList<GraphNode<T>> getOutNodes() {
		return outNodes;
	}

	void addOutNode(GraphNode<T> node) {
		// A repeated edge is ignored, so inCount counts distinct sources only.
		if (!outNodes.contains(node)) {
			outNodes.add(node);
			node.inCount++;
		}
	}

	public Object getExtendData() {
		return extendData;
	}

	public void setExtendData(Object extendData) {
		this.extendData = extendData;
	}
}
