/*
 * Wraps one fork branch node; getNode returns it, cast unchecked to the requested type.
 */
package com.vellelia.yigo.taskflow.model;

public class ForkItem {

	private Object node = null;

	public <T extends INode> ForkItem(T fork) {
		this.node = fork;
	}

	@SuppressWarnings("unchecked")
	public <T extends INode> T getNode() {
		return (T) node;
	}
}
