/*
 * Message send node using ExecNode's defaults: nothing to prepare and the common arrival.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 消息发送。
 */
public class ExecMessageSend extends ExecNode {

	public ExecMessageSend(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
