/*
 * End node; it arrives as any ExecNode, recording node data and registering itself in the node
 * set.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 结束节点。
 */
public class ExecEnd extends ExecNode {

	public ExecEnd(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
