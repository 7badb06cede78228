/*
 * Holds one process instance: its ID, the process definition, an InstanceData for the same ID, and
 * the NodeSet of its nodes.
 */
package com.vellelia.yes.bpm.engine.instance;

import com.vellelia.yes.bpm.engine.data.InstanceData;
import com.vellelia.yes.bpm.interpreter.NodeFactoryProxy;
import com.vellelia.yigo.bpm.common.BPMContext;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;

/**
 * 一个流程实例：流程定义、实例的数据和按活动节点建立的节点集。
 */
public class VirtualInstance {
	private long instanceID;

	private MetaProcess process;

	private InstanceData instanceData;

	private NodeSet nodeSet;

	public VirtualInstance(long instanceID, MetaProcess process, NodeFactoryProxy proxy, BPMContext context)
			throws Throwable {
		this.instanceID = instanceID;
		this.process = process;
		this.instanceData = new InstanceData(instanceID);
		// Built last, after every other field is set, because the NodeSet receives this instance
		// together with the definition, proxy and context.
		this.nodeSet = new NodeSet(this, process, proxy, context);
	}

	public long getInstanceID() {
		return instanceID;
	}

	public MetaProcess getProcess() {
		return process;
	}

	/** 流程定义的标识 */
	public String getDefinationKey() {
		return process.getKey();
	}

	public InstanceData getInstanceData() {
		return instanceData;
	}

	public NodeSet getNodeSet() {
		return nodeSet;
	}
}
