package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.interpreter.NodeFactoryProxy;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 子流程。
 */
public class ExecSub extends ExecNode {

	/**
	 * Subprocess node, constructed with a NodeFactoryProxy like the user tasks, yet arriving as a
	 * plain ExecNode.
	 */
	public ExecSub(VirtualInstance instance, MetaNode nodeModel, NodeFactoryProxy proxy) {
		super(instance, nodeModel);
	}
}
