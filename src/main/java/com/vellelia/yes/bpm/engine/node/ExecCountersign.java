/*
 * Countersign task: an ExecUserTask with the same constructor arguments, so preProcess builds the
 * assistance nodes assigned to its key.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.interpreter.NodeFactoryProxy;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 会签任务。
 */
public class ExecCountersign extends ExecUserTask {

	public ExecCountersign(VirtualInstance instance, MetaNode nodeModel, NodeFactoryProxy proxy) {
		super(instance, nodeModel, proxy);
	}
}
