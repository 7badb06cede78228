package com.vellelia.yigo.taskflow.io;

/** Holds the factory of the store of waiting (asynchronous) tasks. */
public class TaskFlowIOFactory {
	private static ITaskFlowIOFactory factory = null;

	public static ITaskFlowIOFactory getInstance() {
		return factory;
	}

	public static void setInstance(ITaskFlowIOFactory factory) {
		TaskFlowIOFactory.factory = factory;
	}
}
