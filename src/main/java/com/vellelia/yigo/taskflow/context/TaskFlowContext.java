/*
 * Default context extended with a reference to the current task flow instance; the fail state is
 * kept on that instance rather than on the context itself.
 */
package com.vellelia.yigo.taskflow.context;

import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.taskflow.ITaskFlow;

public class TaskFlowContext extends DefaultContext implements ITaskFlowContext {

	private ITaskFlow instance = null;

	public TaskFlowContext(MidVE ve) {
		super(ve);
	}

	public TaskFlowContext(DefaultContext context) throws Throwable {
		super(context);
	}

	@Override
	public void setTaskFlow(ITaskFlow instance) {
		this.instance = instance;
	}

	@Override
	public ITaskFlow getTaskFlow() {
		return instance;
	}

	/**
	 * Does nothing while no task flow has been set.
	 */
	@Override
	public void setFail() {
		if (instance != null) {
			instance.setFail();
		}
	}

	/**
	 * Without a task flow the context always reports not failed.
	 */
	@Override
	public boolean isFail() {
		if (instance != null) {
			return instance.isFail();
		}
		return false;
	}
}
