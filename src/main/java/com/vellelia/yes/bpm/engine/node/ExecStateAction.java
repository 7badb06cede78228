package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 状态动作。
 */
public class ExecStateAction extends ExecNode {

	/**
	 * State action node with ExecNode's default preparation and arrival and no behaviour of its
	 * own.
	 */
	public ExecStateAction(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
