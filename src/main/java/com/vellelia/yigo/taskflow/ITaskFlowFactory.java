/*
 * Creates task flow instances either from a flow key resolved through a VE or directly from task
 * flow metadata, optionally with a given flow id.
 */
package com.vellelia.yigo.taskflow;

import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.tools.ve.VE;

public interface ITaskFlowFactory {

	ITaskFlow createTaskFlow(VE ve, String flowKey, String flowId) throws Throwable;

	ITaskFlow createTaskFlow(VE ve, String flowKey) throws Throwable;

	ITaskFlow createTaskFlow(MetaTaskFlow flow) throws Throwable;

	ITaskFlow createTaskFlow(MetaTaskFlow metaTaskFlow, String flowId) throws Throwable;

}
