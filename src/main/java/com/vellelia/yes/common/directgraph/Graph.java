package com.vellelia.yes.common.directgraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * A dependency graph: nodes are added with their contents, create() links each node to the nodes whose
 * key it names as input, and sort() gives the nodes in dependency order or reports a cycle.
 */
public class Graph<T extends IGraphNodeContent> {
	private ArrayList<GraphNode<T>> nodes = new ArrayList<GraphNode<T>>();

	public GraphNode<T> add(T content) {
		GraphNode<T> node = new GraphNode<T>(content);
		nodes.add(node);
		return node;
	}

	/** Links every node to the nodes it depends on (edge input -> dependant); unknown inputs are ignored. */
	public void create() {
		HashMap<Object, List<GraphNode<T>>> byKey = new HashMap<Object, List<GraphNode<T>>>();
		for (GraphNode<T> node : nodes) {
			List<GraphNode<T>> list = byKey.get(node.getContent().getKey());
			if (list == null) {
				list = new ArrayList<GraphNode<T>>();
				byKey.put(node.getContent().getKey(), list);
			}
			list.add(node);
		}
		for (GraphNode<T> node : nodes) {
			ArrayList<Object> inputs = node.getContent().getInputKeys();
			if (inputs == null) {
				continue;
			}
			for (Object input : inputs) {
				List<GraphNode<T>> sources = byKey.get(input);
				if (sources == null) {
					continue;
				}
				for (GraphNode<T> source : sources) {
					// a node that reads its own key uses its previous value: no edge
					if (source != node) {
						source.addOutNode(node);
					}
				}
			}
		}
	}

	/**
	 * Topological sort: every node comes after the nodes it depends on; the callback is called for each
	 * node in that order. Returns false if there is a cycle; the nodes on cycles are then in circleList.
	 */
	public boolean sort(LinkedList<GraphNode<T>> resultList, LinkedList<GraphNode<T>> circleList, IGraphCallback<T> callback,
			Object context) {
		HashMap<GraphNode<T>, Integer> inCount = new HashMap<GraphNode<T>, Integer>();
		LinkedList<GraphNode<T>> ready = new LinkedList<GraphNode<T>>();
		for (GraphNode<T> node : nodes) {
			inCount.put(node, node.inCount);
			if (node.inCount == 0) {
				ready.add(node);
			}
		}
		int sorted = 0;
		while (!ready.isEmpty()) {
			GraphNode<T> node = ready.removeFirst();
			resultList.add(node);
			sorted++;
			if (callback != null) {
				callback.process(context, node);
			}
			for (GraphNode<T> out : node.getOutNodes()) {
				int n = inCount.get(out) - 1;
				inCount.put(out, n);
				if (n == 0) {
					ready.add(out);
				}
			}
		}
		if (sorted == nodes.size()) {
			return true;
		}
		// the unsorted nodes are cycles and nodes downstream of them; drop the downstream ones, which
		// lead to no unsorted node, so that only the cycles are reported
		LinkedHashSet<GraphNode<T>> rest = new LinkedHashSet<GraphNode<T>>();
		for (GraphNode<T> node : nodes) {
			if (inCount.get(node) > 0) {
				rest.add(node);
			}
		}
		boolean changed = true;
		while (changed) {
			changed = false;
			for (Iterator<GraphNode<T>> it = rest.iterator(); it.hasNext();) {
				GraphNode<T> node = it.next();
				boolean leadsToRest = false;
				for (GraphNode<T> out : node.getOutNodes()) {
					if (rest.contains(out)) {
						leadsToRest = true;
						break;
					}
				}
				if (!leadsToRest) {
					it.remove();
					changed = true;
				}
			}
		}
		circleList.addAll(rest);
		return false;
	}
}
