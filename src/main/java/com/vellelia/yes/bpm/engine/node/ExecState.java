package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 状态节点。
 */
public class ExecState extends ExecNode {

	/**
	 * State node with ExecNode's default preparation and arrival and no behaviour of its own.
	 */
	public ExecState(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
