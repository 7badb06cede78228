/*
 * Indexes flow nodes by key, together with a start key and parent-to-child key relations. Nodes
 * enter either through addNode, which records an explicit parent link, or through setStart, which
 * walks a graph built with sequenceFlow and indexes every reachable node. getPostNodes reads only
 * the relations recorded by addNode, so nodes added through setStart have no post nodes there.
 */
package com.vellelia.yigo.taskflow.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFlowModel {

	private String startKey = null;

	private Map<String, INode> nodes = null;

	private Map<String, List<String>> relations = null;

	public void addNode(String parentKey, INode node) {
		if (node == null) {
			return;
		}
		if (this.nodes == null) {
			this.nodes = new HashMap<>();
		}
		if (this.relations == null) {
			this.relations = new HashMap<>();
		}
		// A later node with the same key replaces the earlier one, and relations hold keys, so
		// lookups then return the newer node.
		this.nodes.put(node.getKey(), node);
		if (parentKey != null && !parentKey.isEmpty()) {
			List<String> pks = this.relations.get(parentKey);
			if (pks == null) {
				pks = new ArrayList<>();
				this.relations.put(parentKey, pks);
			}
			pks.add(node.getKey());
		} else {
			// Only a parentless StartNode sets the start key; any other parentless node is stored
			// but linked to nothing.
			if (node instanceof StartNode) {
				this.startKey = node.getKey();
			}
		}
	}

	public List<INode> getPostNodes(String key) {
		List<INode> result = new ArrayList<INode>();
		List<String> keys;
		if (this.relations != null && (keys = this.relations.get(key)) != null) {
			for (String k : keys) {
				result.add(this.nodes.get(k));
			}
		}
		return result;
	}

	public INode getStart() {
		INode start = null;
		if (this.nodes != null && this.startKey != null && !this.startKey.isEmpty()) {
			start = this.nodes.get(this.startKey);
		}
		return start;
	}

	public void setStart(StartNode start) {
		if (start == null) {
			return;
		}
		if (this.nodes == null) {
			this.nodes = new HashMap<>();
		}
		this.startKey = start.getKey();
		this.addNodes(this.nodes, start);
	}

	/**
	 * Throws NullPointerException if neither addNode nor setStart has run, since nodes is created
	 * lazily.
	 */
	public INode getNode(String key) {
		return this.nodes.get(key);
	}

	private void addNodes(Map<String, INode> nodes, INode start) {
		if (start != null) {
			nodes.put(start.getKey(), start);
			List<INode> children = start.getAllPostNodes();
			if (children != null && !children.isEmpty()) {
				for (INode child : children) {
					this.addNodes(nodes, child);
				}
			}
		}
	}
}
