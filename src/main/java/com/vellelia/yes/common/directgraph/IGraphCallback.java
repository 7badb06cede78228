package com.vellelia.yes.common.directgraph;

/**
 * Called for each node as the graph is sorted.
 */
public interface IGraphCallback<T extends IGraphNodeContent> {
	public void process(Object context, GraphNode<T> node);
}
