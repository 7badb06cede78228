/*
 * Branch node typed FORK. fork and join just return their argument, and nothing here sets
 * condition, so it stays null.
 */
package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.taskflow.common.NodeType;

public class ForkNode extends AbstractNode {

	private String condition = null;

	public ForkNode(String key) {
		this.key = key;
	}

	@Override
	public int getType() {
		return NodeType.FORK;
	}

	public String getCondition() {
		return condition;
	}

	public <T extends INode> T fork(ForkItem fork) {
		return fork.getNode();
	}

	public <T extends INode> T join(T node) {
		return node;
	}
}
