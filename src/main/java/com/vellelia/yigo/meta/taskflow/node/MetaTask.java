/*
 * A Task node that adds a task name and an implementation class name. Its protected constructor
 * lets subclasses such as MetaCompensation reuse these fields under their own tag and type.
 */
package com.vellelia.yigo.meta.taskflow.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

/**
 * A task node: the task's name and the class that implements it.
 */
public class MetaTask extends MetaNode {

	private static final long serialVersionUID = 1L;

	private String taskName = "";

	private String impl = "";

	public MetaTask() {
		super("Task", TASK);
	}

	protected MetaTask(String tagName, int nodeType) {
		super(tagName, nodeType);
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

	@Override
	public AbstractMetaObject clone() {
		// Calling newInstance instead of new MetaTask keeps the subclass type, so cloning a
		// MetaCompensation yields a MetaCompensation.
		MetaTask task = (MetaTask) copyTo((MetaNode) newInstance());
		task.setTaskName(taskName);
		task.setImpl(impl);
		return task;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaTask();
	}
}
