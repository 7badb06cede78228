package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 定时节点。
 */
public class ExecTimer extends ExecNode {

	/**
	 * Timer node with ExecNode's default preparation and arrival and no behaviour of its own.
	 */
	public ExecTimer(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
