/*
 * Builds tasks for a context type C, either from a task flow node or from a key, using providers
 * added through regProvider.
 */
package com.vellelia.yigo.taskflow.task;

import com.vellelia.yigo.taskflow.ITaskFlow;
import com.vellelia.yigo.taskflow.context.ITaskFlowContext;
import com.vellelia.yigo.taskflow.model.AbstractTaskNode;
import com.vellelia.yigo.taskflow.task.provider.ITaskProvider;

public interface ITaskFactory<C extends ITaskFlowContext> {

	ITask createTask(C context, ITaskFlow taskFlow, AbstractTaskNode node) throws Throwable;
	
	ITask createTask(C context, ITaskFlow taskFlow, String key) throws Throwable;
	
	void regProvider(ITaskProvider provider);
}
