package com.vellelia.yigo.taskflow.io;

import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.taskflow.ITaskFlow;
import com.vellelia.yigo.taskflow.TaskFlowFactory;
import com.vellelia.yigo.taskflow.common.exception.TaskFlowError;
import com.vellelia.yigo.taskflow.context.TaskFlowContext;
import com.vellelia.yigo.taskflow.i18n.StringTable;
import com.vellelia.yigo.taskflow.task.ITask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Keeps the waiting tasks in the server's memory, by task ID, and the state of their flows (ID, parameters,
 * fail mark), by flow ID: a task loaded in a later request goes on in the flow it waits in.
 */
public class MemoryTaskFlowIO implements ITaskFlowIO {
	public static final MemoryTaskFlowIO INSTANCE = new MemoryTaskFlowIO();

	private final Map<String, ITask> tasks = new ConcurrentHashMap<String, ITask>();

	private final Map<String, JSONObject> flows = new ConcurrentHashMap<String, JSONObject>();

	@Override
	public ITask loadTask(TaskFlowContext context, String taskId) throws Throwable {
		ITask task = tasks.get(taskId);
		if (task == null) {
			throw new TaskFlowError(TaskFlowError.TASKID_NOT_EXIST, SimpleStringFormat
					.format(StringTable.getString(null, "", StringTable.TaskIdNotExist), new Object[] { taskId }));
		}
		if (context.getTaskFlow() == null || !task.getTaskFlowId().equals(context.getTaskFlow().getId())) {
			ITaskFlow flow = TaskFlowFactory.getInstance().createTaskFlow(context.getVE(), task.getTaskFlowKey(), task.getTaskFlowId());
			flow.fromJSON(flows.get(task.getTaskFlowId()));
			context.setTaskFlow(flow);
		}
		return task;
	}

	@Override
	public void saveTask(TaskFlowContext context, ITask task) throws Throwable {
		tasks.put(task.getId(), task);
		flows.put(task.getTaskFlowId(), context.getTaskFlow().toJSON());
	}

	@Override
	public void deleteTask(TaskFlowContext context, String taskId) throws Throwable {
		tasks.remove(taskId);
	}

	@Override
	public void deleteFlow(TaskFlowContext context, String flowId) throws Throwable {
		tasks.values().removeIf(task -> flowId.equals(task.getTaskFlowId()));
		flows.remove(flowId);
	}
}
