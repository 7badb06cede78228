/*
 * Multi-person user task: an ExecUserTask passing its arguments through, so preProcess handles its
 * assistance nodes the same way.
 */
package com.vellelia.yes.bpm.engine.node;

import com.vellelia.yes.bpm.engine.instance.VirtualInstance;
import com.vellelia.yes.bpm.interpreter.NodeFactoryProxy;
import com.vellelia.yigo.meta.bpm.process.node.MetaNode;

/**
 * 多人任务。
 */
public class ExecMultiUserTask extends ExecUserTask {

	public ExecMultiUserTask(VirtualInstance instance, MetaNode nodeModel, NodeFactoryProxy proxy) {
		super(instance, nodeModel, proxy);
	}
}
