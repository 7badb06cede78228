/*
 * Concrete task node; join returns its argument unchanged so graph building can continue from it.
 */
package com.vellelia.yigo.taskflow.model;

public class TaskNode extends AbstractTaskNode {

	public TaskNode(String key) {
		this.key = key;
	}

	public <T extends INode> T join(T node) {		
		return node;
	}
}
