/*
 * Branch-end node; it adds nothing to ExecNode, preparing nothing and arriving like any plain
 * node.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 分支结束。
 */
public class ExecBranchEnd extends ExecNode {

	public ExecBranchEnd(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
