/*
 * Keeps waiting tasks in one in-process map keyed by task ID. saveTask puts a task under its
 * getId(). loadTask reads it back and throws TaskFlowError (TASKID_NOT_EXIST) when the ID is
 * absent. deleteTask drops one entry, and deleteFlow drops every entry whose task flow ID equals
 * the given one.
 */
package com.vellelia.yigo.taskflow.io;

import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.taskflow.common.exception.TaskFlowError;
import com.vellelia.yigo.taskflow.context.TaskFlowContext;
import com.vellelia.yigo.taskflow.i18n.StringTable;
import com.vellelia.yigo.taskflow.task.ITask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the waiting tasks in the server's memory, by task ID. */
public class MemoryTaskFlowIO implements ITaskFlowIO {
	public static final MemoryTaskFlowIO INSTANCE = new MemoryTaskFlowIO();

	/**
	 * A ConcurrentHashMap lets several requests save, load and delete at the same time; it rejects
	 * null keys and values, so a task whose getId() is null cannot be stored.
	 */
	private final Map<String, ITask> tasks = new ConcurrentHashMap<String, ITask>();

	@Override
	public ITask loadTask(TaskFlowContext context, String taskId) throws Throwable {
		ITask task = tasks.get(taskId);
		if (task == null) {
			throw new TaskFlowError(TaskFlowError.TASKID_NOT_EXIST, SimpleStringFormat
					.format(StringTable.getString(null, "", StringTable.TaskIdNotExist), new Object[] { taskId }));
		}
		return task;
	}

	@Override
	public void saveTask(TaskFlowContext context, ITask task) throws Throwable {
		tasks.put(task.getId(), task);
	}

	@Override
	public void deleteTask(TaskFlowContext context, String taskId) throws Throwable {
		tasks.remove(taskId);
	}

	@Override
	public void deleteFlow(TaskFlowContext context, String flowId) throws Throwable {
		// removeIf on the values view removes the map entries themselves; flowId must be non-null
		// because equals is called on it.
		tasks.values().removeIf(task -> flowId.equals(task.getTaskFlowId()));
	}
}
