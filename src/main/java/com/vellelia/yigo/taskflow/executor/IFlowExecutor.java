/*
 * Runs a task flow, or resumes it from a given task.
 */
package com.vellelia.yigo.taskflow.executor;

import com.vellelia.yigo.taskflow.task.ITask;

public interface IFlowExecutor {

	Object exec() throws Throwable;

	Object resume(ITask task, Object type) throws Throwable;

}
