/*
 * Persistence for flow tasks: load, save and delete single tasks by id, and delete a flow by its
 * id, all within a task flow context.
 */
package com.vellelia.yigo.taskflow.io;

import com.vellelia.yigo.taskflow.context.TaskFlowContext;
import com.vellelia.yigo.taskflow.task.ITask;

public interface ITaskFlowIO {

	ITask loadTask(TaskFlowContext context, String taskId) throws Throwable;

	void saveTask(TaskFlowContext context, ITask task) throws Throwable;

	void deleteTask(TaskFlowContext context, String taskId) throws Throwable;

	void deleteFlow(TaskFlowContext context, String flowId) throws Throwable;

}
