/*
 * Decision node with ExecNode's default preparation and arrival; it defines no behaviour of its
 * own.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 条件分支。
 */
public class ExecDecision extends ExecNode {

	public ExecDecision(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
