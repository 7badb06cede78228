package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.taskflow.common.NodeType;

/** A node that marks the status the flow has reached. */
public class StateNode extends AbstractNode {
	private String status = null;

	public StateNode(String key) {
		this.key = key;
	}

	@Override
	public int getType() {
		return NodeType.STATE;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
