/*
 * Builds the ITaskFlowIO used for a given task flow context.
 */
package com.vellelia.yigo.taskflow.io;

import com.vellelia.yigo.taskflow.context.TaskFlowContext;

public interface ITaskFlowIOFactory {
	public ITaskFlowIO createTaskFlowIO(TaskFlowContext context) throws Throwable;
}
