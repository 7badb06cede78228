/*
 * Event node adding no behaviour: preProcess does nothing and arrive is inherited from ExecNode.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 事件节点。
 */
public class ExecEvent extends ExecNode {

	public ExecEvent(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
