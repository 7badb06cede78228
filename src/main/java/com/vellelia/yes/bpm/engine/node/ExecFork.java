/*
 * Parallel fork node; it relies wholly on ExecNode's default preparation and arrival.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 并行分支。
 */
public class ExecFork extends ExecNode {

	public ExecFork(VirtualInstance instance, MetaNode nodeModel) {
		super(instance, nodeModel);
	}
}
