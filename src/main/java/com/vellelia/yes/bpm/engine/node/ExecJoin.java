/*
 * Parallel join node and base of ExecExclusiveJoin; ExecUserTask.setJoin accepts it and its
 * subclasses.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 并行汇聚。
 */
public class ExecJoin extends ExecNode {

	public ExecJoin(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
