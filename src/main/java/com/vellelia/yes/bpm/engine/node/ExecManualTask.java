/*
 * Manual task node; unlike ExecUserTask it takes no proxy and builds no assistance nodes.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 手工任务。
 */
public class ExecManualTask extends ExecNode {

	public ExecManualTask(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
