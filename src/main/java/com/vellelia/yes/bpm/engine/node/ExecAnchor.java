/*
 * Anchor node; it keeps ExecNode's default preparation and arrival and adds no behaviour.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 锚点。
 */
public class ExecAnchor extends ExecNode {

	public ExecAnchor(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
