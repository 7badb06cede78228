package com.vellelia.yigo.taskflow;

import com.vellelia.yes.mid.module.IModulePlugin;
import com.vellelia.yigo.taskflow.impl.DefaultTaskFlowFactory;
import com.vellelia.yigo.taskflow.io.MemoryTaskFlowIO;
import com.vellelia.yigo.taskflow.io.TaskFlowIOFactory;

/** Module plugin of the task-flow engine: installs its flow factory and its store of waiting tasks. */
public class TaskFlowBoot implements IModulePlugin {

	public TaskFlowBoot() {
		TaskFlowFactory.setInstance(new DefaultTaskFlowFactory());
		TaskFlowIOFactory.setInstance(context -> MemoryTaskFlowIO.INSTANCE);
	}
}
