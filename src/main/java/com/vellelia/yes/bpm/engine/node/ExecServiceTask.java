package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 服务任务。
 */
public class ExecServiceTask extends ExecNode {

	/**
	 * Service task node with ExecNode's default preparation and arrival and no behaviour of its
	 * own.
	 */
	public ExecServiceTask(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
