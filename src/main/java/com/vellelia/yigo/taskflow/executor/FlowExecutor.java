package com.vellelia.yigo.taskflow.executor;

import com.vellelia.yigo.taskflow.common.NodeType;
import com.vellelia.yigo.taskflow.common.ParaType;
import com.vellelia.yigo.taskflow.context.TaskFlowContext;
import com.vellelia.yigo.taskflow.impl.DefaultTaskFlow;
import com.vellelia.yigo.taskflow.io.ITaskFlowIO;
import com.vellelia.yigo.taskflow.io.TaskFlowIOFactory;
import com.vellelia.yigo.taskflow.model.AbstractNode;
import com.vellelia.yigo.taskflow.model.AbstractTaskNode;
import com.vellelia.yigo.taskflow.model.INode;
import com.vellelia.yigo.taskflow.model.InputParaDef;
import com.vellelia.yigo.taskflow.model.StateNode;
import com.vellelia.yigo.taskflow.task.AbstractTask;
import com.vellelia.yigo.taskflow.task.DefaultTaskFactory;
import com.vellelia.yigo.taskflow.task.ITask;

import java.util.List;

/**
 * Runs the flow of a task-flow context from its start along the post nodes. A task node runs its task
 * with its input parameters (Ref: a flow parameter, Const: the value, Formula: evaluated in the context);
 * the task's output parameters, and its result under the node key, become flow parameters. Once the flow
 * failed (context.setFail()), the compensation nodes are followed. A node with several post nodes runs
 * each branch; a join goes on when all its flows arrived. An asynchronous task is saved and its branch
 * waits until {@link #resume} gets the task's answer. exec and resume return the flow parameters.
 */
public class FlowExecutor implements IFlowExecutor {
	private final TaskFlowContext context;
	private final DefaultTaskFlow flow;

	public FlowExecutor(TaskFlowContext context) {
		this.context = context;
		this.flow = (DefaultTaskFlow) context.getTaskFlow();
	}

	@Override
	public Object exec() throws Throwable {
		run(flow.getModel().getStart());
		return flow.getParas();
	}

	@Override
	public Object resume(ITask task, Object input) throws Throwable {
		task.doCallback(context, input);
		io().deleteTask(context, task.getId());
		takeOutputs(task, null);
		next(flow.getModel().getNode(task.getKey()));
		return flow.getParas();
	}

	private void run(INode node) throws Throwable {
		switch (node.getType()) {
		case NodeType.TASK:
		case NodeType.COMPENSATION:
			ITask task = DefaultTaskFactory.getInstance().createTask(context, flow, (AbstractTaskNode) node);
			fillInputs(task, (AbstractNode) node);
			Object result = task.get(context);
			if (task.isAsync()) {
				io().saveTask(context, task);
				return;
			}
			takeOutputs(task, result);
			break;
		case NodeType.JOIN:
			if (!flow.arrive(node.getKey())) {
				return;
			}
			break;
		case NodeType.STATE:
			flow.getParas().put("Status", ((StateNode) node).getStatus());
			break;
		case NodeType.END:
			return;
		}
		next(node);
	}

	private void next(INode node) throws Throwable {
		List<INode> posts = flow.getNextNodes(node);
		if (posts != null) {
			for (INode post : posts) {
				run(post);
			}
		}
	}

	private void fillInputs(ITask task, AbstractNode node) throws Throwable {
		if (node.getInputParasDef() == null || !(task instanceof AbstractTask)) {
			return;
		}
		for (InputParaDef def : node.getInputParasDef()) {
			Object value = def.getValue();
			if (def.getType() == ParaType.REF) {
				value = flow.getParas().get(def.getValue());
			} else if (def.getType() == ParaType.FORMULA) {
				value = context.getMidParser().eval(0, def.getValue());
			}
			((AbstractTask) task).putInputPara(def.getKey(), value);
		}
	}

	private void takeOutputs(ITask task, Object result) {
		if (result != null) {
			flow.getParas().put(task.getKey(), result);
		}
		if (task.getOutputParas() != null) {
			flow.getParas().putAll(task.getOutputParas());
		}
	}

	private ITaskFlowIO io() throws Throwable {
		return TaskFlowIOFactory.getInstance().createTaskFlowIO(context);
	}
}
