/*
 * Static holder for the process-wide ITaskFlowFactory; getInstance returns null until setInstance
 * has supplied one.
 */
package com.vellelia.yigo.taskflow;

public class TaskFlowFactory {

	private static ITaskFlowFactory factory = null;

	private TaskFlowFactory() {

	}

	public static ITaskFlowFactory getInstance() {
		return factory;
	}

	public static void setInstance(ITaskFlowFactory factory) {
		TaskFlowFactory.factory = factory;
	}
}
