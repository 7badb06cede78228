/*
 * Entry node typed START, which TaskFlowModel records as the flow's start.
 */
package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.taskflow.common.NodeType;

public class StartNode extends AbstractNode {

	public StartNode(String key) {
		this.key = key;
	}

	@Override
	public int getType() {
		return NodeType.START;
	}

}
