/*
 * Builds DefaultTaskFlow runs through four overloads, each of which ends in the overload that
 * takes the metadata and an ID. The overloads without an ID generate a random UUID string, and
 * those given a VE look up the flow metadata by key through its meta factory.
 */
package com.vellelia.yigo.taskflow.impl;

import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.taskflow.ITaskFlow;
import com.vellelia.yigo.taskflow.ITaskFlowFactory;
import com.vellelia.yigo.tools.ve.VE;

import java.util.UUID;

/** Makes task-flow runs from the flows of the solution; a new run gets a new ID. */
public class DefaultTaskFlowFactory implements ITaskFlowFactory {

	@Override
	public ITaskFlow createTaskFlow(VE ve, String flowKey, String flowId) throws Throwable {
		// The flow key is resolved to its metadata before the run is built with the given ID.
		return createTaskFlow(ve.getMetaFactory().getTaskFlow(flowKey), flowId);
	}

	@Override
	public ITaskFlow createTaskFlow(VE ve, String flowKey) throws Throwable {
		// Each call gets a fresh random UUID, so two calls for the same key yield runs with
		// different IDs.
		return createTaskFlow(ve, flowKey, UUID.randomUUID().toString());
	}

	@Override
	public ITaskFlow createTaskFlow(MetaTaskFlow flow) throws Throwable {
		return createTaskFlow(flow, UUID.randomUUID().toString());
	}

	@Override
	public ITaskFlow createTaskFlow(MetaTaskFlow metaTaskFlow, String flowId) throws Throwable {
		return new DefaultTaskFlow(metaTaskFlow, flowId);
	}
}
