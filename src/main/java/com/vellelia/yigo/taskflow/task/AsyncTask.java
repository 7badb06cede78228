/*
 * Base for asynchronous tasks, with isAsync fixed to true and doCallback made abstract.
 */
package com.vellelia.yigo.taskflow.task;

import com.vellelia.yigo.taskflow.context.TaskFlowContext;

public abstract class AsyncTask extends AbstractTask {

	@Override
	final public boolean isAsync() {
		return true;
	}
	
	@Override
	public abstract void doCallback(TaskFlowContext context, Object input) throws Throwable;
}
