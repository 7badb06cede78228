/*
 * Exclusive fork node with default ExecNode behaviour; an ExecUserTask can record one as the fork
 * before it.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 互斥分支。
 */
public class ExecExclusiveFork extends ExecNode {

	public ExecExclusiveFork(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
