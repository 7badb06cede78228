/*
 * Terminal graph node typed END, identified only by its key.
 */
package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.taskflow.common.NodeType;

public class EndNode extends AbstractNode {

	public EndNode(String key) {
		this.key = key;
	}

	@Override
	public int getType() {
		return NodeType.END;
	}
}
