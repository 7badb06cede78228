/*
 * Lazily created singleton that wraps a DefaultContext in a TaskFlowContext, optionally binding a
 * new task flow built from metadata.
 */
package com.vellelia.yigo.taskflow.context;

import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.taskflow.TaskFlowFactory;

public class TaskFlowContextFactory {

	private static TaskFlowContextFactory INSTANCE = null;

	private TaskFlowContextFactory() {

	}

	public static TaskFlowContextFactory getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TaskFlowContextFactory();
		}
		return INSTANCE;
	}

	public TaskFlowContext create(DefaultContext context) throws Throwable {
		return new TaskFlowContext(context);
	}

	/**
	 * Marks the new context with option TaskFlow set to true and looks up the metadata for ref
	 * through the source context's VE. TaskFlowFactory must already hold a factory, because its
	 * getInstance otherwise returns null.
	 */
	public TaskFlowContext create(DefaultContext context, String ref) throws Throwable {
		TaskFlowContext tc = new TaskFlowContext(context);
		tc.putOption("TaskFlow", Boolean.TRUE);
		MetaTaskFlow metaTaskFlow = context.getVE().getMetaFactory().getTaskFlow(ref);
		tc.setTaskFlow(
				TaskFlowFactory.getInstance().createTaskFlow(metaTaskFlow));
		return tc;
	}
}
