/*
 * Creates the task for a task node. createTask looks the node's Impl up in a table that
 * regProvider fills from each provider's {name, ITask} rows and clones the registered prototype
 * with newInstance(); otherwise it loads Impl as a class name and calls its no-argument
 * constructor. An AbstractTask result then gets a fresh random UUID as its ID, plus the node key
 * and the flow's key and ID. The key overload first finds the node in the flow's model.
 */
package com.vellelia.yigo.taskflow.task;

import com.vellelia.yigo.taskflow.ITaskFlow;
import com.vellelia.yigo.taskflow.context.TaskFlowContext;
import com.vellelia.yigo.taskflow.impl.DefaultTaskFlow;
import com.vellelia.yigo.taskflow.model.AbstractTaskNode;
import com.vellelia.yigo.taskflow.task.provider.ITaskProvider;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the task of a task node from its Impl: a name a provider registered (rows {name, ITask}, the
 * task's newInstance() is used) or else a class name.
 */
public class DefaultTaskFactory implements ITaskFactory<TaskFlowContext> {
	private static final DefaultTaskFactory INSTANCE = new DefaultTaskFactory();

	private final Map<String, ITask> impls = new ConcurrentHashMap<String, ITask>();

	public static DefaultTaskFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public ITask createTask(TaskFlowContext context, ITaskFlow taskFlow, AbstractTaskNode node) throws Throwable {
		ITask registered = impls.get(node.getImpl());
		ITask task = registered != null ? registered.newInstance()
				: (ITask) Class.forName(node.getImpl()).getDeclaredConstructor().newInstance();
		if (task instanceof AbstractTask) {
			AbstractTask t = (AbstractTask) task;
			t.setId(UUID.randomUUID().toString());
			t.setKey(node.getKey());
			t.setTaskFlowKey(taskFlow.getKey());
			t.setTaskFlowId(taskFlow.getId());
		}
		return task;
	}

	@Override
	public ITask createTask(TaskFlowContext context, ITaskFlow taskFlow, String key) throws Throwable {
		// The casts require a DefaultTaskFlow and a node of AbstractTaskNode type; anything else
		// throws ClassCastException.
		return createTask(context, taskFlow, (AbstractTaskNode) ((DefaultTaskFlow) taskFlow).getModel().getNode(key));
	}

	@Override
	public void regProvider(ITaskProvider provider) {
		for (Object[] row : provider.getImplTable()) {
			// A later row with the same name replaces the earlier registration.
			impls.put((String) row[0], (ITask) row[1]);
		}
	}
}
