/*
 * A task node that reports the compensation kind and answers true to isCompensation.
 */
package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.taskflow.common.NodeType;

public class CompensationNode extends AbstractTaskNode {

	@Override
	public int getType() {
		return NodeType.COMPENSATION;
	}

	@Override
	public boolean isCompensation() {
		return true;
	}

	public CompensationNode(String key) {
		this.key = key;
	}

	/**
	 * Returns the given node unchanged, keeping its exact type for chained calls.
	 */
	public <T extends AbstractTaskNode> T join(T node) {
		return node;
	}
}
