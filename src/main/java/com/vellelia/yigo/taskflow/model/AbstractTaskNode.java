/*
 * Base for task nodes: type TASK, a task name and an implementation string. By default a task node
 * is neither asynchronous nor a compensation, and subclasses may override both.
 */
package com.vellelia.yigo.taskflow.model;

import com.vellelia.yigo.taskflow.common.NodeType;

public abstract class AbstractTaskNode extends AbstractNode {

	protected String taskName = null;

	protected String impl = null;

	@Override
	public int getType() {
		return NodeType.TASK;
	}

	public boolean isAsync() {
		return false;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getImpl() {
		return impl;
	}

	public void setImpl(String impl) {
		this.impl = impl;
	}

	public boolean isCompensation() {
		return false;
	}
}
