/*
 * Contract for a task in a task flow, where get does the work against the context and newInstance
 * yields another task.
 */
package com.vellelia.yigo.taskflow.task;

import com.vellelia.yigo.taskflow.context.TaskFlowContext;

import java.util.Map;

public interface ITask {

	String getKey();
	
	String getId();
	
	String getTaskFlowKey();
	
	String getTaskFlowId();
	
	Map<String, Object> getInputParas();
	
	Map<String, Object> getOutputParas();
	
	Object get(TaskFlowContext context) throws Throwable;
	
	/**
	 * Does nothing by default; AsyncTask redeclares it abstract.
	 */
	default void doCallback(TaskFlowContext context, Object input) throws Throwable {}
	
	boolean isAsync();
	
	ITask newInstance();
}
