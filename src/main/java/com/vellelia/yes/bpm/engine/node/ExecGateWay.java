/*
 * Gateway node with no behaviour beyond ExecNode's defaults for preProcess and arrive.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 网关。
 */
public class ExecGateWay extends ExecNode {

	public ExecGateWay(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
