/*
 * Graph node typed JOIN, carrying only its key and inherited successors.
 */
package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.taskflow.common.NodeType;

public class JoinNode extends AbstractNode {

	public JoinNode(String key) {
		this.key = key;
	}

	@Override
	public int getType() {
		return NodeType.JOIN;
	}
}
