/*
 * Message receive node using ExecNode's defaults: nothing to prepare and the common arrival.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 消息接收。
 */
public class ExecMessageReceive extends ExecNode {

	public ExecMessageReceive(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
