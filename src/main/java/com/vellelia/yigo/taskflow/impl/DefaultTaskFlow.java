package com.vellelia.yigo.taskflow.impl;

import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.taskflow.ITaskFlow;
import com.vellelia.yigo.taskflow.model.INode;
import com.vellelia.yigo.taskflow.model.TaskFlowModel;
import com.vellelia.yigo.taskflow.model.TaskFlowModelFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/** A run of a task flow: its node graph, its parameters (inputs and outputs of the tasks) and its fail mark. */
public class DefaultTaskFlow implements ITaskFlow {
	private final String key;
	private String id;
	private final TaskFlowModel model;
	private Map<String, Object> paras = new HashMap<String, Object>();
	private boolean fail = false;
	// the number of flows into each node, by node key
	private final Map<String, Integer> incoming = new HashMap<String, Integer>();
	// the flows that reached each join so far
	private final Map<String, Integer> arrived = new HashMap<String, Integer>();

	public DefaultTaskFlow(MetaTaskFlow metaTaskFlow, String id) throws Throwable {
		this.key = metaTaskFlow.getKey();
		this.id = id;
		this.model = TaskFlowModelFactory.getInstance().create(metaTaskFlow);
		countIncoming(model.getStart(), new HashSet<String>());
	}

	private void countIncoming(INode node, Set<String> done) {
		// a node reached twice is built twice by the model factory: count its flows once, by key
		if (node == null || !done.add(node.getKey()) || node.getAllPostNodes() == null) {
			return;
		}
		for (INode post : node.getAllPostNodes()) {
			incoming.merge(post.getKey(), 1, Integer::sum);
			countIncoming(post, done);
		}
	}

	public TaskFlowModel getModel() {
		return model;
	}

	/** Notes one more flow reaching the node; true when all its flows have arrived. */
	public synchronized boolean arrive(String nodeKey) {
		Integer all = incoming.get(nodeKey);
		return arrived.merge(nodeKey, 1, Integer::sum) >= (all == null ? 0 : all);
	}

	/** The post nodes to follow from node: its compensation nodes once the flow failed. */
	public List<INode> getNextNodes(INode node) {
		return node.getPostNodes(fail);
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public Map<String, Object> getParas() {
		return paras;
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject json = new JSONObject();
		json.put("key", key);
		json.put("id", id);
		json.put("fail", fail);
		json.put("paras", new JSONObject(paras));
		return json;
	}

	@Override
	public void fromJSON(JSONObject json) throws Throwable {
		id = json.getString("id");
		fail = json.optBoolean("fail");
		paras = new HashMap<String, Object>(json.getJSONObject("paras").toMap());
	}

	@Override
	public void setFail() {
		fail = true;
	}

	@Override
	public boolean isFail() {
		return fail;
	}
}
